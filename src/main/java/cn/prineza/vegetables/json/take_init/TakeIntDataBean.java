/*
 * Holds a String sign and a list of TakeThreadtypeBean entries, which TakeIntResultBean carries as
 * its data.
 */
package cn.prineza.vegetables.json.take_init;

import java.io.Serializable;
import java.util.List;

public class TakeIntDataBean implements Serializable {

    /**
     * sign : xxxxxxx
     * threadtype : [{"typename":"分享","typeid":"b705f1e4-31d2-45b5-9e6f-2d8022cddf00"},{"typename":"吐槽","typeid":"b705f1e = 4-31d2-45b5-9e6f-2d8022cddf00"}]
     */

    private String sign;
    private List<TakeThreadtypeBean> threadtype;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns the stored list itself, or null if setThreadtype was never called; edits to it
     * change this bean.
     */
    public List<TakeThreadtypeBean> getThreadtype() {
        return threadtype;
    }

    public void setThreadtype(List<TakeThreadtypeBean> threadtype) {
        this.threadtype = threadtype;
    }

}

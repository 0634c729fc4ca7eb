/*
 * Wraps a String bcode and a TakeIntDataBean; reaching threadtype means calling getData() and then
 * getThreadtype(), with a null check between them.
 */
package cn.prineza.vegetables.json.take_init;

import java.io.Serializable;

public class TakeIntResultBean implements Serializable {

    /**
     * bcode : 5
     * data : {"sign":"xxxxxxx","threadtype":[{"typename":"分享","typeid":"b705f1e4-31d2-45b5-9e6f-2d8022cddf00"},{"typename":"吐槽","typeid":"b705f1e = 4-31d2-45b5-9e6f-2d8022cddf00"}]}
     */

    private String bcode;
    private TakeIntDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    /**
     * Null until setData runs; no default TakeIntDataBean is created.
     */
    public TakeIntDataBean getData() {
        return data;
    }

    public void setData(TakeIntDataBean data) {
        this.data = data;
    }
}

/*
 * Pairs an int vcount with a list of MyTakeValuesBean items through plain accessors; vcount starts
 * at 0, values at null.
 */
package cn.prineza.vegetables.json.my_take;

import java.io.Serializable;
import java.util.List;

public class MyTakeDataBean implements Serializable {

    private int vcount;

    private List<MyTakeValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<MyTakeValuesBean> getValues() {
        return values;
    }

    /**
     * Keeps the caller's list reference without copying, and vcount is not derived from it.
     */
    public void setValues(List<MyTakeValuesBean> values) {
        this.values = values;
    }

}

/*
 * Pairs an int vcount with a list of OrderLogValuesBean items through plain accessors; vcount
 * defaults to 0, values to null.
 */
package cn.prineza.vegetables.json.order_logs;

import java.io.Serializable;
import java.util.List;

public class OrderLogDataBean implements Serializable {

    private int vcount;

    private List<OrderLogValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<OrderLogValuesBean> getValues() {
        return values;
    }

    /**
     * Stores the given list reference unchanged, and vcount is set on its own rather than taken
     * from the list size.
     */
    public void setValues(List<OrderLogValuesBean> values) {
        this.values = values;
    }

}

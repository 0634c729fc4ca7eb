/*
 * Pairs an int vcount with a list of OrderInfoValuesBean items through plain accessors; vcount
 * defaults to 0, values to null.
 */
package cn.prineza.vegetables.json.order_info;

import java.io.Serializable;
import java.util.List;

public class OrderInfoDataBean implements Serializable {

    private int vcount;
    private List<OrderInfoValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<OrderInfoValuesBean> getValues() {
        return values;
    }

    /**
     * Stores the given list reference unchanged, and vcount is set on its own rather than taken
     * from the list size.
     */
    public void setValues(List<OrderInfoValuesBean> values) {
        this.values = values;
    }

}

/*
 * A payload with a count, vcount, and a list of ShopTakeValuesBean items.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;
import java.util.List;

public class ShopTakeDataBean implements Serializable {
    /**
     * This count is set separately from the list, so nothing here keeps it equal to the list size.
     */
    private int vcount;
    private List<ShopTakeValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ShopTakeValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ShopTakeValuesBean> values) {
        this.values = values;
    }
}

/*
 * A payload with a count, vcount, and a list of FoodShopValuesBean items.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;
import java.util.List;

public class FoodShopDataBean implements Serializable {
    /**
     * This count is set separately from the list, so nothing here keeps it equal to the list size.
     */
    private int vcount;
    private List<FoodShopValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<FoodShopValuesBean> getValues() {
        return values;
    }

    public void setValues(List<FoodShopValuesBean> values) {
        this.values = values;
    }
}

/*
 * Wraps a list of FoodDetailValuesBean entries with an int vcount; the two are set independently,
 * so vcount need not match the list size.
 */
package cn.prineza.vegetables.json.food_detail;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品详情
 */

public class FoodDetailDataBean implements Serializable {
    private List<FoodDetailValuesBean> values;

    //vcount菜品数量
    private int vcount;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    /**
     * Null until set, and it returns the stored list itself.
     */
    public List<FoodDetailValuesBean> getValues() {
        return values;
    }

    public void setValues(List<FoodDetailValuesBean> values) {
        this.values = values;
    }
}

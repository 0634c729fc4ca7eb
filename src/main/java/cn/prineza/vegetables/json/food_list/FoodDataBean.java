/*
 * Food list page made of a list of FoodValuesBean plus a separate vcount int, with no check that
 * the two agree.
 */
package cn.prineza.vegetables.json.food_list;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品列表
 */

public class FoodDataBean implements Serializable {

    private List<FoodValuesBean> values;

    //vcount菜品数量
    private int vcount;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    /**
     * Returns the same list reference that was passed to setValues, or null.
     */
    public List<FoodValuesBean> getValues() {
        return values;
    }

    public void setValues(List<FoodValuesBean> values) {
        this.values = values;
    }
}

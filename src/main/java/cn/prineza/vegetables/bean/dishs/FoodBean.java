/*
 * Wraps one list of FoodDishBean entries; the getter hands back the same list passed to the
 * setter, not a copy.
 */
package cn.prineza.vegetables.bean.dishs;

import java.io.Serializable;
import java.util.List;

public class FoodBean implements Serializable{
    private List<FoodDishBean> dishs;

    public List<FoodDishBean> getDishs() {
        return dishs;
    }

    public void setDishs(List<FoodDishBean> dishs) {
        this.dishs = dishs;
    }
}

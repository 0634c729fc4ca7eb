/*
 * A serializable wrapper around one list of FoodNameBean entries; the list is null until setFood
 * is called.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;
import java.util.List;

public class FoodListBean implements Serializable {
    private List<FoodNameBean> food;

    public List<FoodNameBean> getFood() {
        return food;
    }

    public void setFood(List<FoodNameBean> food) {
        this.food = food;
    }
}

/*
 * Groups dishes under one category title, as a plain Serializable holder with a getter and setter
 * each and no checks.
 */
package cn.prineza.vegetables.json.food_list;

import java.io.Serializable;
import java.util.List;

/**
 * One menu category: its title and its dishes.
 */
public class FoodValuesBean implements Serializable {

    private String title;
    /**
     * Null until set; the setter keeps the caller's list reference, not a copy.
     */
    private List<FoodDishsBean> dishs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FoodDishsBean> getDishs() {
        return dishs;
    }

    public void setDishs(List<FoodDishsBean> dishs) {
        this.dishs = dishs;
    }

}

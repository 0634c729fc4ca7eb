/*
 * Food list result pairing a bcode string with a FoodDataBean; both stay null until their setters
 * run.
 */
package cn.prineza.vegetables.json.food_list;

import java.io.Serializable;

/**
 * 菜品列表
 */
public class FoodResultBean implements Serializable {
    private String bcode;
    private FoodDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    /**
     * Callers must null-check this before reading the list.
     */
    public FoodDataBean getData() {
        return data;
    }

    public void setData(FoodDataBean data) {
        this.data = data;
    }

}

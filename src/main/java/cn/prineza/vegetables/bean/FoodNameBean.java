package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * One dish of an order, handed to the review screen inside a FoodListBean.
 */
public class FoodNameBean implements Serializable {
    private String foodName;
    private int id;

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Holds one cart line: the dish's id and name, how many are taken, the price and the sign string,
 * each with a plain getter and setter.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * One dish in the canteen cart (ShopPacketBean); sign tells the dish apart in the cart.
 */
public class FoodPackListBean implements Serializable {
    private int id;
    private String foodName;
    private int number;
    /**
     * The price is stored apart from number and nothing here multiplies them, so a caller computes
     * a line total itself, e.g. number 3 at 4.5 gives 13.5.
     */
    private double price;
    private String sign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

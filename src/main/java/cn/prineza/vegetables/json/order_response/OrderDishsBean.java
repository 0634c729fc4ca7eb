/*
 * Holds one dish of an order in progress; sign and count can be set, while title and price only
 * have getters.
 */
package cn.prineza.vegetables.json.order_response;

import java.io.Serializable;

/**
 * A dish of the order being made and how many.
 */
public class OrderDishsBean implements Serializable {

    private String sign;
    private int count;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * With no setters, title and price stay null and 0.0 unless filled by deserialization or
     * reflection.
     */
    private String title;
    private double price;

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }
}

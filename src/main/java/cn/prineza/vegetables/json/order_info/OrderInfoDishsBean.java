/*
 * Holds one ordered dish: id and title can be set, while count and price have only getters.
 */
package cn.prineza.vegetables.json.order_info;

import java.io.Serializable;

/**
 * One dish of an order.
 */
public class OrderInfoDishsBean implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * With no setters, count and price read 0 and 0.0 unless filled by deserialization or
     * reflection.
     */
    private int count;
    private double price;

    public int getCount() {
        return count;
    }

    public double getPrice() {
        return price;
    }
}

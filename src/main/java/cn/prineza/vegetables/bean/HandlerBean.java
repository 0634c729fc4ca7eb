package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * Cart count and total price handed to the order screen through a handler message.
 */
public class HandlerBean implements Serializable {
    private int num;
    private String price;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

package cn.prineza.vegetables.bean.dishs;

import java.io.Serializable;

/**
 * One dish of an order request: the dish sign and the count.
 */
public class FoodDishBean implements Serializable {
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
}

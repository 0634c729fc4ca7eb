/*
 * Holds one offer applied to an order: text fields for its source, sign and title, plus the
 * amount, each with a plain getter and setter.
 */
package cn.prineza.vegetables.json.order_response;

import java.io.Serializable;

/**
 * A shop offer taken into the order; subv is the amount it takes off.
 */
public class OrderActsBean implements Serializable {

    private String asrc;
    private String sign;
    private String title;
    /**
     * subv is a double, so adding several offers can pick up binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; unset it reads 0.0.
     */
    private double subv;

    public String getAsrc() {
        return asrc;
    }

    public void setAsrc(String asrc) {
        this.asrc = asrc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getSubv() {
        return subv;
    }

    public void setSubv(double subv) {
        this.subv = subv;
    }

}

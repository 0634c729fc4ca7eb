/*
 * Holds one discount entry of the canteen order request as three strings and a double, with plain
 * accessors.
 */
package cn.prineza.vegetables.bean.up_order;

import java.io.Serializable;

/**
 * One discount of a canteen order request, as the order init answer gave it.
 */
public class JdataActsBean implements Serializable {
    private String asrc;
    private String sign;
    /**
     * Held as a double, so a sum of several entries carries binary rounding, e.g. 0.1 + 0.2 =
     * 0.30000000000000004. paymoney is not derived from it.
     */
    private double subv;
    private String title;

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

    public double getSubv() {
        return subv;
    }

    public void setSubv(double subv) {
        this.subv = subv;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

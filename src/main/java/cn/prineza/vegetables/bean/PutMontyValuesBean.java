/*
 * Holds one recharge history row: payment type, amount and creation time, each read and written
 * only through its own getter and setter.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * One row of the recharge history.
 */
public class PutMontyValuesBean implements Serializable {
    private String paytype;
    /**
     * Unlike the string amount of the recharge request bean, this is a double, and it reads 0.0
     * until set.
     */
    private double paymoney;
    private String create_time;

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

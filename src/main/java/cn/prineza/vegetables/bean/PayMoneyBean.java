/*
 * Holds the recharge amount and payment type as plain strings; each stays null until its setter
 * runs, so callers set both before the bean is used.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * jdata of the recharge request.
 */
public class PayMoneyBean implements Serializable {
    private String paymoney;
    private String paytype;

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}

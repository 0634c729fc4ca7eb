/*
 * Serializable holder of four independent String fields named none, mine, alipay and wxpay. Each
 * is read and written only through its own getter and setter, and all stay null until a setter
 * runs.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatInitPayruleBean implements Serializable{
    private String none, mine, alipay, wxpay;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getMine() {
        return mine;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

    public String getNone() {
        return none;
    }

    public void setNone(String none) {
        this.none = none;
    }

    public String getWxpay() {
        return wxpay;
    }

    public void setWxpay(String wxpay) {
        this.wxpay = wxpay;
    }
}

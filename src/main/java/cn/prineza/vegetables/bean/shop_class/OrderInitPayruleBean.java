/*
 * Serializable set of four int fields (alipay, mine, none, wxpay), carried as the payrule of
 * OrderInitbDataBean.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class OrderInitPayruleBean implements Serializable{
    /**
     * Primitive ints read 0 when never set, the same as an explicit 0; no values are checked here.
     */
    private int alipay;
    private int mine;
    private int none;
    private int wxpay;

    public int getAlipay() {
        return alipay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public int getMine() {
        return mine;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public int getNone() {
        return none;
    }

    public void setNone(int none) {
        this.none = none;
    }

    public int getWxpay() {
        return wxpay;
    }

    public void setWxpay(int wxpay) {
        this.wxpay = wxpay;
    }
}

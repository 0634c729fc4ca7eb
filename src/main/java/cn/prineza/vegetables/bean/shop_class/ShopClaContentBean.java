/*
 * Serializable record of three doubles (goodsmoney, sendmoney, paymoney) and a list of
 * ShopClsGoodsBean.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

public class ShopClaContentBean implements Serializable{
    /**
     * paymoney is stored as given, not derived: with goodsmoney 10.0 and sendmoney 2.0, paymoney
     * stays 0.0 until setPaymoney is called.
     */
    private double goodsmoney;
    private double sendmoney;
    private double paymoney;
    /**
     * Null until setGoods runs; the list reference is kept as passed.
     */
    private List<ShopClsGoodsBean> goods;

    public double getGoodsmoney() {
        return goodsmoney;
    }

    public void setGoodsmoney(double goodsmoney) {
        this.goodsmoney = goodsmoney;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public double getSendmoney() {
        return sendmoney;
    }

    public void setSendmoney(double sendmoney) {
        this.sendmoney = sendmoney;
    }

    public List<ShopClsGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopClsGoodsBean> goods) {
        this.goods = goods;
    }
}

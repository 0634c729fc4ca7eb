/*
 * Carries three money amounts as double plus a list of ShopListGoodsBean; ShopListValuesBean holds
 * one of these as its content.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:商品订单列表
 */

public class ShopListContentBean implements Serializable {

    private double goodsmoney;
    private double paymoney;
    /**
     * Each amount is set on its own; no code here sums or checks them, and an unset amount reads
     * 0.0.
     */
    private double sendmoney;
    /**
     * Null until setGoods; the list passed in is stored itself, not copied.
     */
    private List<ShopListGoodsBean> goods;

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

    public List<ShopListGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopListGoodsBean> goods) {
        this.goods = goods;
    }
}

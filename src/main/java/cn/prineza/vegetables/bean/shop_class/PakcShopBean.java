/*
 * Holds the mall cart: a list of ShopBean, a separate list of shop id strings, an int allNum and a
 * double allPrice. Nothing here keeps shopId in step with shop, or allNum and allPrice in step
 * with the items, so code that edits the cart must update them as well.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * The mall cart: its shops, their ids, and the running count and total.
 */
public class PakcShopBean implements Serializable {
    private List<ShopBean> shop;
    private List<String> shopId;
    private int allNum;
    private double allPrice;

    public List<ShopBean> getShop() {
        return shop;
    }

    public void setShop(List<ShopBean> shop) {
        this.shop = shop;
    }

    public List<String> getShopId() {
        return shopId;
    }

    public void setShopId(List<String> shopId) {
        this.shopId = shopId;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }
}

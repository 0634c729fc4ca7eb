/*
 * Same shape as ShopDetailResultBean, but its data field holds a ShopDetailDatabean01, so the two
 * are not interchangeable.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * @Description:商品详情resultbean
 */

public class ShopDetailResultBean01 implements Serializable {
    private String bcode;
    /**
     * Stays null until setData; the object passed in is kept by reference.
     */
    private ShopDetailDatabean01 data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ShopDetailDatabean01 getData() {
        return data;
    }

    public void setData(ShopDetailDatabean01 data) {
        this.data = data;
    }
}

/*
 * Pairs a bcode string with a ShopFineDataBean; the getters return the stored references as they
 * are.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * @Description:商品精选resulbean
 */

public class ShopFineResultBean implements Serializable {

    private String bcode;
    /**
     * Null until setData, so code calling getData() must check it first.
     */
    private ShopFineDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ShopFineDataBean getData() {
        return data;
    }

    public void setData(ShopFineDataBean data) {
        this.data = data;
    }
}

/*
 * Serializable wrapper pairing a bcode string with a ShopClaDataBean; its accessors only store and
 * return the references, and both start null.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class ShopClaResultBean implements Serializable {

    private String bcode;
    private ShopClaDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ShopClaDataBean getData() {
        return data;
    }

    public void setData(ShopClaDataBean data) {
        this.data = data;
    }


}

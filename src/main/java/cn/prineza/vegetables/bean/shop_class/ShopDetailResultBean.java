/*
 * Pairs a bcode string with a ShopDetailDatabean, read and written through getters and setters
 * that do no checks.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * @Description:商品详情resultbean
 */

public class ShopDetailResultBean implements Serializable {
    private String bcode;
    /**
     * Null until setData; when set, Java serialization of this bean needs ShopDetailDatabean to be
     * Serializable too.
     */
    private ShopDetailDatabean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ShopDetailDatabean getData() {
        return data;
    }

    public void setData(ShopDetailDatabean data) {
        this.data = data;
    }
}

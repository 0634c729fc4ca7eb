/*
 * Top of the shop_id bean tree: a String bcode beside a ShopDataBean, which in turn holds the
 * ShopValuesBean list.
 */
package cn.prineza.vegetables.json.shop_id;

import java.io.Serializable;

public class ShopResultBean implements Serializable {

    private String bcode;
    private ShopDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    /**
     * Null until setData runs.
     */
    public ShopDataBean getData() {
        return data;
    }

    public void setData(ShopDataBean data) {
        this.data = data;
    }


}

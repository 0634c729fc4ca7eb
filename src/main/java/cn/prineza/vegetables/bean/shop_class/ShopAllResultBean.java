/*
 * Serializable wrapper pairing a bcode string with a ShopAllDataBean; both start null, and the
 * accessors neither copy nor check the values.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class ShopAllResultBean implements Serializable {

    private String bcode;
    private ShopAllDataBean data;

    public ShopAllDataBean getData() {
        return data;
    }

    public void setData(ShopAllDataBean data) {
        this.data = data;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

}

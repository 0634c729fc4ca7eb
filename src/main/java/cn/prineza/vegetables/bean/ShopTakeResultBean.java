/*
 * Pairs a bcode result string with a ShopTakeDataBean payload; both fields stay null until they
 * are set.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

public class ShopTakeResultBean implements Serializable {
    private String bcode;
    private ShopTakeDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ShopTakeDataBean getData() {
        return data;
    }

    public void setData(ShopTakeDataBean data) {
        this.data = data;
    }
}

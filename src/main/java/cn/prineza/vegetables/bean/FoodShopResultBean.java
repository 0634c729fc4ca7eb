/*
 * Pairs a bcode result string with a FoodShopDataBean payload; both fields stay null until they
 * are set.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

public class FoodShopResultBean implements Serializable {
    private String bcode;
    private FoodShopDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public FoodShopDataBean getData() {
        return data;
    }

    public void setData(FoodShopDataBean data) {
        this.data = data;
    }
}

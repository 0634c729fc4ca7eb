/*
 * Serializable pair of a bcode string and a nested TakeShopDataBean. Both fields stay null until
 * their setters run, so callers must check data before reaching into it.
 */
package cn.prineza.vegetables.json.take_shop;

import java.io.Serializable;

public class TakeShopResultBean implements Serializable {

    private String bcode;
    private TakeShopDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public TakeShopDataBean getData() {
        return data;
    }

    public void setData(TakeShopDataBean data) {
        this.data = data;
    }
}

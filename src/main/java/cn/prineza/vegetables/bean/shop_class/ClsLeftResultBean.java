/*
 * Serializable wrapper pairing a bcode string with a ClsLeftDataBean payload; both fields stay
 * null until set, and the class does no checks of its own.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class ClsLeftResultBean implements Serializable {
    private String bcode;
    private ClsLeftDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ClsLeftDataBean getData() {
        return data;
    }

    public void setData(ClsLeftDataBean data) {
        this.data = data;
    }
}

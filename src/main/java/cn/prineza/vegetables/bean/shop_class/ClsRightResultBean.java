/*
 * Serializable wrapper pairing a bcode string with a ClsRightDataBean; both start null, and the
 * accessors only store and return the references.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class ClsRightResultBean implements Serializable {
    private String bcode;
    private ClsRightDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ClsRightDataBean getData() {
        return data;
    }

    public void setData(ClsRightDataBean data) {
        this.data = data;
    }
}

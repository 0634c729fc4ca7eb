/*
 * Serializable wrapper pairing a bcode string with a FineDataBean, whose values list holds
 * FineValuesBean items; both fields start null.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class FineResultBean implements Serializable{
    private String bcode;
    private FineDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public FineDataBean getData() {
        return data;
    }

    public void setData(FineDataBean data) {
        this.data = data;
    }
}

/*
 * Serializable result wrapper for ClassListResponse, pairing a bcode string with a ClaDataBean;
 * both stay null until set.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class ClaResultBean implements Serializable {

    private String bcode;
    private ClaDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ClaDataBean getData() {
        return data;
    }

    public void setData(ClaDataBean data) {
        this.data = data;
    }

}

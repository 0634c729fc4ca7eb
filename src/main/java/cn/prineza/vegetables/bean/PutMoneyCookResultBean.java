/*
 * The middle layer of the response, pairing a bcode result string with a PutMoneyDataBean payload;
 * both stay null until they are set.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

public class PutMoneyCookResultBean implements Serializable {
    private String bcode;
    private PutMoneyDataBean data;

    public PutMoneyDataBean getData() {
        return data;
    }

    public void setData(PutMoneyDataBean data) {
        this.data = data;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

/*
 * The middle layer of the response, pairing a bcode result string with a DownMoneyDataBean
 * payload; both stay null until they are set.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

public class DownMoneyCookResultBean implements Serializable {
    private String bcode;
    private DownMoneyDataBean data;

    public DownMoneyDataBean getData() {
        return data;
    }

    public void setData(DownMoneyDataBean data) {
        this.data = data;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

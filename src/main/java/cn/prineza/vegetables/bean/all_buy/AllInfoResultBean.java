/*
 * Serializable holder pairing a String bcode with an AllInfoDataBean data; AllInfoResponse stores
 * this as its result, so the nesting runs response, result, data.
 */
package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class AllInfoResultBean implements Serializable{

    private String bcode;
    private AllInfoDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public AllInfoDataBean getData() {
        return data;
    }

    public void setData(AllInfoDataBean data) {
        this.data = data;
    }
}

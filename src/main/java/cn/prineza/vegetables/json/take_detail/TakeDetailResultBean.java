/*
 * Pairs a String bcode with a TakeDetailDataBean; each is null until its setter runs, and getData
 * returns the stored instance itself.
 */
package cn.prineza.vegetables.json.take_detail;

import java.io.Serializable;

public class TakeDetailResultBean implements Serializable {

    private String bcode;
    private TakeDetailDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public TakeDetailDataBean getData() {
        return data;
    }

    public void setData(TakeDetailDataBean data) {
        this.data = data;
    }

}

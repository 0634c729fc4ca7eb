/*
 * Serializable holder that pairs a DetailDataBean payload with a bcode String; both stay null
 * until their setters run, and each getter returns the stored reference unchanged.
 */
package cn.prineza.vegetables.bean.cook.cook_order_detail;

import java.io.Serializable;

public class DetailResultBean implements Serializable{
    private DetailDataBean data;
    private String bcode;

    public DetailDataBean getData() {
        return data;
    }

    public void setData(DetailDataBean data) {
        this.data = data;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

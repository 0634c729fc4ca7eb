/*
 * Top level of the takeaway shop list result, a bcode string next to a GpsDataBean payload.
 */
package cn.prineza.vegetables.json.gps;

import java.io.Serializable;

/**
 * 外卖分类
 */
public class GpsResultBean implements Serializable {

    /**
     * bcode 业务状态
     * data 返回的数据
     */
    private String bcode;
    private GpsDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    /**
     * Null when no payload was set, so check it before reading the shops.
     */
    public GpsDataBean getData() {
        return data;
    }

    public void setData(GpsDataBean data) {
        this.data = data;
    }

}

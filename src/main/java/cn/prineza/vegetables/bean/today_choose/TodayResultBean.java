/*
 * Pairs a bcode string with the TodayDataBean payload, forming the middle step of the chain
 * TodayResponse, result, data, values.
 */
package cn.prineza.vegetables.bean.today_choose;

import java.io.Serializable;

public class TodayResultBean implements Serializable {
    private String bcode;
    private TodayDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public TodayDataBean getData() {
        return data;
    }

    public void setData(TodayDataBean data) {
        this.data = data;
    }
}

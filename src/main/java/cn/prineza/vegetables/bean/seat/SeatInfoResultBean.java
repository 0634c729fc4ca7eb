/*
 * Pairs a bcode String with a SeatInfoDataBean; it is the result object held by SeatInfoResponse,
 * and both fields default to null.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatInfoResultBean implements Serializable{
    private SeatInfoDataBean data;
    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public SeatInfoDataBean getData() {
        return data;
    }

    public void setData(SeatInfoDataBean data) {
        this.data = data;
    }
}

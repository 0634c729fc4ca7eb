/*
 * Pairs a bcode String with a SeatInitDataBean payload and is the result held by
 * SeatOrderInintResponse; both fields default to null.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatInitResultBean implements Serializable{
    private SeatInitDataBean data;
    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public SeatInitDataBean getData() {
        return data;
    }

    public void setData(SeatInitDataBean data) {
        this.data = data;
    }
}

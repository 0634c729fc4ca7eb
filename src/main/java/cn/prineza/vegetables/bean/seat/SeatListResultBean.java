/*
 * Pairs a bcode String with a SeatListDataBean payload; SeatListResponse holds one of these, and
 * both fields are null until set.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatListResultBean implements Serializable{
    private SeatListDataBean data;
    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public SeatListDataBean getData() {
        return data;
    }

    public void setData(SeatListDataBean data) {
        this.data = data;
    }
}

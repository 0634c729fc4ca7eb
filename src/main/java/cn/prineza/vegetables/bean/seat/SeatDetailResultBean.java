/*
 * Pairs a bcode String with the SeatDetailDataBean payload; SeatDetailResponse holds one of these,
 * and both fields stay null until set.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatDetailResultBean implements Serializable{
    private SeatDetailDataBean data;
    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public SeatDetailDataBean getData() {
        return data;
    }

    public void setData(SeatDetailDataBean data) {
        this.data = data;
    }
}

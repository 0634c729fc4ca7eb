/*
 * Pairs a bcode String with a SeatDataBean; SeatResponse holds one, and both references stay null
 * until their setters run.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatResultBean implements Serializable{

    private SeatDataBean data;
    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public SeatDataBean getData() {
        return data;
    }

    public void setData(SeatDataBean data) {
        this.data = data;
    }
}

/*
 * Holds one opening period as two strings, stime and etime; nothing here parses them or checks
 * that stime comes before etime.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

/**
 * One opening period of a canteen.
 */
public class SeatInfoRuntimeBean implements Serializable {
    private String stime;
    private String etime;

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }
}

/*
 * Holds one canteen for seat booking: id, title, logo, an int seattime and the list of its opening
 * periods.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;
import java.util.List;

/**
 * One canteen with seats; seattime is how many minutes before a slot the booking closes.
 */
public class SeatInfoValuesBean implements Serializable {
    private String id;
    private String title;
    private String logo;
    /**
     * An int, so an unset value reads 0, and any time arithmetic with it is left to the caller.
     */
    private int seattime;
    /**
     * The getter returns the stored list itself; each entry is one SeatInfoRuntimeBean with its
     * stime and etime.
     */
    private List<SeatInfoRuntimeBean> runtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSeattime() {
        return seattime;
    }

    public void setSeattime(int seattime) {
        this.seattime = seattime;
    }

    public List<SeatInfoRuntimeBean> getRuntime() {
        return runtime;
    }

    public void setRuntime(List<SeatInfoRuntimeBean> runtime) {
        this.runtime = runtime;
    }
}

/*
 * Gathers what the seat order screen shows before sending: cid, ctitle, logo, bdaddr, diner_time,
 * and three nested blocks for the seat, the user and the payment rules. Every field is read and
 * written only through its getter and setter, and the nested blocks stay null until set.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

/**
 * The seat booking as the order screen shows it before it is sent.
 */
public class SeatInitDataBean implements Serializable {
    private String cid;
    private String ctitle;
    private String logo;
    private String bdaddr;
    /**
     * A plain string; nothing here parses it or checks it against the canteen's opening periods.
     */
    private String diner_time;
    private SeatInitSeatBean seat;
    private SeatInitUserBean user;
    /**
     * Holds which payment types are offered; InitPayruleBean extends this same type for chef
     * orders.
     */
    private SeatInitPayruleBean payrule;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBdaddr() {
        return bdaddr;
    }

    public void setBdaddr(String bdaddr) {
        this.bdaddr = bdaddr;
    }

    public String getDiner_time() {
        return diner_time;
    }

    public void setDiner_time(String diner_time) {
        this.diner_time = diner_time;
    }

    public SeatInitSeatBean getSeat() {
        return seat;
    }

    public void setSeat(SeatInitSeatBean seat) {
        this.seat = seat;
    }

    public SeatInitUserBean getUser() {
        return user;
    }

    public void setUser(SeatInitUserBean user) {
        this.user = user;
    }

    public SeatInitPayruleBean getPayrule() {
        return payrule;
    }

    public void setPayrule(SeatInitPayruleBean payrule) {
        this.payrule = payrule;
    }
}

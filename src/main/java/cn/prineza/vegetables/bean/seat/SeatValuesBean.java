/*
 * Serializable record for one entry in SeatDataBean's values list, holding ten String fields and
 * two double fields, latude and lgtude, each with a plain getter and setter and no validation.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatValuesBean implements Serializable{

    /**
     * All ten are Strings, including distance, seatcount and seattime, so sorting or counting
     * needs parsing first; for example, seatcount "12" must become 12 before arithmetic, and unset
     * fields are null.
     */
    private String id,title,bdaddr,distance,logo,sendflag,seatcount,seatstatus,seattime,descp;
    /**
     * latude and lgtude are primitive doubles, so a missing value reads as 0.0 rather than null
     * and cannot be told apart from a real zero.
     */
    private double latude;
    private double lgtude;
    public String getBdaddr() {

        return bdaddr;
    }

    public void setBdaddr(String bdaddr) {
        this.bdaddr = bdaddr;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatude() {
        return latude;
    }

    public void setLatude(double latude) {
        this.latude = latude;
    }

    public double getLgtude() {
        return lgtude;
    }

    public void setLgtude(double lgtude) {
        this.lgtude = lgtude;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSeatcount() {
        return seatcount;
    }

    public void setSeatcount(String seatcount) {
        this.seatcount = seatcount;
    }

    public String getSeatstatus() {
        return seatstatus;
    }

    public void setSeatstatus(String seatstatus) {
        this.seatstatus = seatstatus;
    }

    public String getSeattime() {
        return seattime;
    }

    public void setSeattime(String seattime) {
        this.seattime = seattime;
    }

    public String getSendflag() {
        return sendflag;
    }

    public void setSendflag(String sendflag) {
        this.sendflag = sendflag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

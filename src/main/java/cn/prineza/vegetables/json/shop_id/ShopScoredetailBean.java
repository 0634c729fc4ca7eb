/*
 * Five int fields, each with a plain getter and setter, grouped so ShopValuesBean can hold them as
 * its scoredetail.
 */
package cn.prineza.vegetables.json.shop_id;

import java.io.Serializable;

public class ShopScoredetailBean implements Serializable {

    /**
     * bscount : 3
     * dscore : 5
     * gscount : 5
     * mscount : 5
     * sscore : 5
     */

    private int dscore;
    /**
     * Like dscore, these four are int, so a fractional value such as 4.5 cannot be stored here,
     * unlike the double score in ShopValuesBean; unset fields read 0.
     */
    private int sscore;
    private int gscount;
    private int mscount;
    private int bscount;

    public int getDscore() {
        return dscore;
    }

    public void setDscore(int dscore) {
        this.dscore = dscore;
    }

    public int getSscore() {
        return sscore;
    }

    public void setSscore(int sscore) {
        this.sscore = sscore;
    }

    public int getGscount() {
        return gscount;
    }

    public void setGscount(int gscount) {
        this.gscount = gscount;
    }

    public int getMscount() {
        return mscount;
    }

    public void setMscount(int mscount) {
        this.mscount = mscount;
    }

    public int getBscount() {
        return bscount;
    }

    public void setBscount(int bscount) {
        this.bscount = bscount;
    }
}

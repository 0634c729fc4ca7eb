/*
 * Serializable row with canteenid, id, name, phone, headpic, an itempic array, an int mostdate, a
 * float score, a String scount, a sids array and a list of ListServerdataBean entries, each behind
 * a plain getter and setter.
 */
package cn.prineza.vegetables.bean.cook.cook_list;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class ListValuesBean implements Serializable{


    private String canteenid;
    private String headpic;
    private String id;
    /**
     * Arrays are stored and returned by reference, so a caller that changes an element got from
     * getItempic or getSids changes this object too.
     */
    private String[] itempic;
    private int mostdate;
    private String name;
    private String phone;
    /**
     * A float, so a value such as 4.7 is held only approximately; format it before showing it.
     */
    private float score;
    /**
     * Kept as a String, so any numeric use needs parsing first.
     */
    private String scount;
    private String[] sids;
    /**
     * Null until setServerdata runs; each entry carries its own starttime, endtime and point.
     */
    private List<ListServerdataBean> serverdata;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getMostdate() {
        return mostdate;
    }

    public void setMostdate(int mostdate) {
        this.mostdate = mostdate;
    }

    public String getCanteenid() {
        return canteenid;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setCanteenid(String canteenid) {
        this.canteenid = canteenid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScount() {
        return scount;
    }

    public void setScount(String scount) {
        this.scount = scount;
    }

    public String[] getSids() {
        return sids;
    }

    public void setSids(String[] sids) {
        this.sids = sids;
    }

    public String[] getItempic() {
        return itempic;
    }

    public void setItempic(String[] itempic) {
        this.itempic = itempic;
    }

    public List<ListServerdataBean> getServerdata() {
        return serverdata;
    }

    public void setServerdata(List<ListServerdataBean> serverdata) {
        this.serverdata = serverdata;
    }
}

/*
 * One shop in the takeaway category list, combining identity, location, sales count, logo,
 * delivery flag and score with a nested GpsSendruleBean and a list of GpsActsBean. Each field is
 * read and replaced directly through its accessor pair, and nested objects are shared by
 * reference. Serializing an instance also writes the nested rule and the activity list.
 */
package cn.prineza.vegetables.json.gps;

import java.io.Serializable;
import java.util.List;

/**
 * 外卖分类----店铺
 */

public class GpsValuesBean implements Serializable {

    /**
     * area has no counterpart in FavListValuesBean; the other fields mirror that class, with some
     * types changed.
     */
    private String area;
    private List<GpsActsBean> acts;
    private String bdaddr;
    private String descp;
    private String distance;
    /** 店铺id*/
    private int id;
    /**
     * Boxed Double, so an unset coordinate stays null, and assigning getLatude() or getLgtude() to
     * a primitive double then throws NullPointerException.
     */
    private Double latude;
    private Double lgtude;
    private int ordercount;
    /**店铺logo */
    private String logo;
    /*配送状态*/
    private int sendflag;
    /* 配送规则 */
    private GpsSendruleBean sendrule;
    /*店铺名称*/
    private String title;
    /*评分等级*/
    private float score;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public List<GpsActsBean> getActs() {
        return acts;
    }

    public void setActs(List<GpsActsBean> acts) {
        this.acts = acts;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getLatude() {
        return latude;
    }

    public void setLatude(Double latude) {
        this.latude = latude;
    }

    public Double getLgtude() {
        return lgtude;
    }

    public void setLgtude(Double lgtude) {
        this.lgtude = lgtude;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    /**
     * Reads 0 when the field was never set.
     */
    public int getSendflag() {
        return sendflag;
    }

    public void setSendflag(int sendflag) {
        this.sendflag = sendflag;
    }

    public GpsSendruleBean getSendrule() {
        return sendrule;
    }

    public void setSendrule(GpsSendruleBean sendrule) {
        this.sendrule = sendrule;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * score is a float here but a String in FavListValuesBean; an unset score reads as 0.0f.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}

/*
 * One favourite shop record: numeric id, coordinates and order count, text fields for logo, score,
 * title, description, address and distance, a nested FavListSendruleBean and a list of
 * FavListActsBean. Each field is read and replaced only through its accessor pair, and nested
 * objects are held by reference. Serializing an instance also writes the sendrule bean and the
 * activity list, and it succeeds only when those nested objects are serializable too.
 */
package cn.prineza.vegetables.json.fav_list;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的店铺
 */

public class FavListValuesBean implements Serializable {
    /**
     * id 店铺id
     */
    private int id;
    /**
     * latude 百度纬度
     */
    private double latude;
    /**
     * lgtude 百度经度
     */
    private double lgtude;
    /**
     * ordercount 销量
     */
    private int ordercount;
    /**
     * logo 店铺logo
     */
    private String logo;
    /**
     * score 店铺评分
     */
    private String score;
    /**
     * sendflag 是否配送
     */
    private int sendflag;
    /**
     * title 店铺名称
     */
    private String title;
    /**
     * sendrule 配送规则
     */
    private FavListSendruleBean sendrule;
    /**
     * descp 店铺描述
     */
    private String descp;
    /**
     * bdaddr 百度地址
     */
    private String bdaddr;
    /**
     * distance is kept as a String, so it must be parsed before any numeric comparison or sorting.
     */
    private String distance;
    /**
     * 活动列表数据
     */
    private List<FavListActsBean> acts;

    /**
     * Returns null, not an empty list, when no activities were set.
     */
    public List<FavListActsBean> getActs() {
        return acts;
    }

    public void setActs(List<FavListActsBean> acts) {
        this.acts = acts;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * latude and lgtude are primitives here, so a missing value reads as 0.0 and cannot be told
     * apart from a real zero coordinate; GpsValuesBean uses boxed Double for them instead.
     */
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

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * score is a String here but a float in GpsValuesBean, so code shared by the two classes has
     * to convert it.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getSendflag() {
        return sendflag;
    }

    public void setSendflag(int sendflag) {
        this.sendflag = sendflag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * May be null; the returned bean is the stored instance, so setting fields on it changes this
     * record as well.
     */
    public FavListSendruleBean getSendrule() {
        return sendrule;
    }

    public void setSendrule(FavListSendruleBean sendrule) {
        this.sendrule = sendrule;
    }
}

/*
 * Holds one dish's fields with plain accessors: counts and recommand as ints, price as a double,
 * and the text fields as strings. Nothing is validated or derived. Each getter returns what its
 * setter stored, and unset numbers read 0.
 */
package cn.prineza.vegetables.json.food_detail;

import java.io.Serializable;

/**
 * One dish. The menu list (FoodDishsBean) carries the same dish without content, recommand
 * and bicount.
 */
public class FoodDetailValuesBean implements Serializable {

    /**
     * An int id, unlike the String ids of the shop and points beans, so it is compared by value
     * with ==.
     */
    private int id;
    private String sign;
    private String title;
    /**
     * Held as a double, so price-times-count sums carry binary rounding: 3 * 0.1 gives
     * 0.30000000000000004.
     */
    private double price;
    private String logo;
    private String content;
    private int recommand;
    /**
     * The three counts default to 0 and are never incremented here; they change only through their
     * setters.
     */
    private int salecount;
    private int zancount;
    private int bicount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRecommand() {
        return recommand;
    }

    public void setRecommand(int recommand) {
        this.recommand = recommand;
    }

    public int getSalecount() {
        return salecount;
    }

    public void setSalecount(int salecount) {
        this.salecount = salecount;
    }

    public int getZancount() {
        return zancount;
    }

    public void setZancount(int zancount) {
        this.zancount = zancount;
    }

    public int getBicount() {
        return bicount;
    }

    public void setBicount(int bicount) {
        this.bicount = bicount;
    }

}

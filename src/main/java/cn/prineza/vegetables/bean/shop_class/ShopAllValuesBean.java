/*
 * Serializable flat record for one entry of the values list in ShopAllDataBean: ten strings, two
 * doubles (gprice, mprice) and three ints (groupcount, buycount, amount), each with a plain getter
 * and setter and no logic.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class ShopAllValuesBean implements Serializable {

    /**
     * The string ids (id, goods_id, canteen_id, tgoods_id) are not checked or related to one
     * another here.
     */
    private String id;
    private String status;
    /**
     * Accessors keep the underscores, so the JavaBeans property names are goods_id, canteen_id and
     * tgoods_id.
     */
    private String goods_id;
    private String canteen_id;
    private String pic;
    private String title;
    /**
     * gprice and mprice are independent doubles reading 0.0 until set; nothing compares or rounds
     * them.
     */
    private double gprice;
    private double mprice;
    private String unit;
    /**
     * sign is a free string, as is status above; no set of allowed values is enforced here.
     */
    private String sign;
    /**
     * groupcount, buycount and amount read 0 when never set, the same as an explicit 0, and no
     * bound or relation between them is enforced.
     */
    private int groupcount;
    private int buycount;
    private int amount;
    private String tgoods_id;
    private String ctitle;

    public String getTgoods_id() {
        return tgoods_id;
    }

    public void setTgoods_id(String tgoods_id) {
        this.tgoods_id = tgoods_id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public int getBuycount() {
        return buycount;
    }

    public void setBuycount(int buycount) {
        this.buycount = buycount;
    }

    public String getCanteen_id() {
        return canteen_id;
    }

    public void setCanteen_id(String canteen_id) {
        this.canteen_id = canteen_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public double getGprice() {
        return gprice;
    }

    public void setGprice(double gprice) {
        this.gprice = gprice;
    }

    public int getGroupcount() {
        return groupcount;
    }

    public void setGroupcount(int groupcount) {
        this.groupcount = groupcount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getMprice() {
        return mprice;
    }

    public void setMprice(double mprice) {
        this.mprice = mprice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

/*
 * Serializable value holder for one nested content object, with four String fields and one numeric
 * amount, read and written only through plain getters and setters.
 */
package cn.prineza.vegetables.bean.cook.cook_order_list;

import java.io.Serializable;

public class CookerContentBean implements Serializable{
    //"content":{"cid":"2","foodtype":"中","paymoney":21,"sid":"1","stitle":"宫保鸡丁"}
    private String cid, foodtype, sid, stitle;
    /**
     * Holds the amount as a double, so 21 becomes 21.0, and it defaults to 0.0 until set;
     * CookerValuesBean keeps its own paymoney as a String instead.
     */
    private double paymoney;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFoodtype() {
        return foodtype;
    }

    public void setFoodtype(String foodtype) {
        this.foodtype = foodtype;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }
}

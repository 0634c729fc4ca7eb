/*
 * Describes one points goods item with plain accessors. PintInitValuesBean and
 * PointClassValuesBean extend it without adding anything, so a field added here appears in all
 * three.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * One points goods item.
 */
public class PointListValuesBean implements Serializable {
    private String id;
    private String title;
    private String pic;
    /**
     * Whole points are held as an int and cprice as a double; the two are stored independently and
     * never checked against each other.
     */
    private int integral;
    private double cprice;
    private String detail;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public double getCprice() {
        return cprice;
    }

    public void setCprice(double cprice) {
        this.cprice = cprice;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}

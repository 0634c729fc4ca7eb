/*
 * Holds one points exchange as plain fields. PointDetailValuesBean extends it with an address, so
 * these fields are also the base of every exchange detail.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * One exchange of points for goods.
 */
public class PointNoteValuesBean implements Serializable {
    /**
     * A String, whereas FoodDetailValuesBean uses an int id, so compare these with equals(); unset
     * strings stay null.
     */
    private String id;
    private String title;
    private String pic;
    private int integral;
    private String optime;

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

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }
}

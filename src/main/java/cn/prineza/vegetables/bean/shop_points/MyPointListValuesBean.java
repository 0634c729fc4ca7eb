/*
 * Records one points-history row as a title, a point amount and a time string, with plain
 * accessors and no checks.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * One entry of the points history.
 */
public class MyPointListValuesBean implements Serializable {
    private String title;
    /**
     * No sign rule is enforced here; any int that is set, negative included, comes back unchanged.
     */
    private int integral;
    private String optime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

/*
 * Serializable shop activity holding two strings, asrc and title, used in GpsValuesBean.acts; the
 * setters store values unchanged, including null.
 */
package cn.prineza.vegetables.json.gps;

import java.io.Serializable;

/**
 * 外卖分类----店铺活动
 */

public class GpsActsBean implements Serializable{

    private String asrc;
    private String title;

    public String getAsrc() {
        return asrc;
    }

    public void setAsrc(String asrc) {
        this.asrc = asrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Shop list page for the takeaway category: GpsValuesBean entries plus an independent vcount that
 * nothing keeps equal to the list size.
 */
package cn.prineza.vegetables.json.gps;

import java.io.Serializable;
import java.util.List;

/**
 * 外卖分类----店铺列表
 */

public class GpsDataBean implements Serializable {

    private List<GpsValuesBean> values;

    //店铺数量
    private int vcount;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    /**
     * Null until set; returns the stored list itself.
     */
    public List<GpsValuesBean> getValues() {
        return values;
    }

    public void setValues(List<GpsValuesBean> values) {
        this.values = values;
    }
}

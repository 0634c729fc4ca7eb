/*
 * Holds an int vcount and a list of PointDetailValuesBean, carried as data by
 * PointDetailResultBean.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:积分详情data
 */

public class PointDetailDataBean implements Serializable {

    /**
     * Not derived from values.size(); stays 0 until setVcount.
     */
    private int vcount;
    private List<PointDetailValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<PointDetailValuesBean> getValues() {
        return values;
    }

    public void setValues(List<PointDetailValuesBean> values) {
        this.values = values;
    }
}

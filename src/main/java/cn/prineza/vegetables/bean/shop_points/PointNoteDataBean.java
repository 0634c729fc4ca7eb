/*
 * Holds an int vcount and a list of PointNoteValuesBean, carried as data by PointNoteResultBean.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:积分说明
 */

public class PointNoteDataBean implements Serializable {
    /**
     * Not computed from values, and 0 until setVcount.
     */
    private int vcount;
    private List<PointNoteValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<PointNoteValuesBean> getValues() {
        return values;
    }

    public void setValues(List<PointNoteValuesBean> values) {
        this.values = values;
    }
}

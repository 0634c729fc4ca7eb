/*
 * Holds an int vcount and a list of PointListValuesBean, and is the data of PointListResultBean.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:积分商品列表
 */

public class PintListDataBean implements Serializable {

    /**
     * Not tied to values.size(); reads 0 until set.
     */
    private int vcount;
    private List<PointListValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<PointListValuesBean> getValues() {
        return values;
    }

    public void setValues(List<PointListValuesBean> values) {
        this.values = values;
    }
}

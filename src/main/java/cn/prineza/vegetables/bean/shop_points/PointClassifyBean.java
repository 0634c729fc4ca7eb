/*
 * Holds an int vcount and a list of PointIntegrValuesBean, and sits in PointDataBean as classify.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:积分商城
 */

public class PointClassifyBean implements Serializable{

    /**
     * Set independently of values, and 0 by default.
     */
    private int vcount;
    private List<PointIntegrValuesBean> values;

    public List<PointIntegrValuesBean> getValues() {
        return values;
    }

    public void setValues(List<PointIntegrValuesBean> values) {
        this.values = values;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }
}

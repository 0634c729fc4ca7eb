/*
 * Holds a list of PointClassValuesBean with an int vcount, and sits in PointDataBean as
 * integralgoods.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:积分商城
 */

public class PointIntegralgoodsBean implements Serializable {

    private List<PointClassValuesBean> values;
    /**
     * Independent of values.size() and 0 until set.
     */
    private int vcount;

    public List<PointClassValuesBean> getValues() {
        return values;
    }

    public void setValues(List<PointClassValuesBean> values) {
        this.values = values;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }
}

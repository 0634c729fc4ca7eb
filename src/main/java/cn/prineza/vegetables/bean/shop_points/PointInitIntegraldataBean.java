/*
 * Holds an int vcount and a list of PintInitValuesBean, and sits in PointInitDataBean as
 * integraldata.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:兑换积分integraldata
 */

public class PointInitIntegraldataBean implements Serializable{

    /**
     * Set apart from values; no check links it to values.size(), and it reads 0 until set.
     */
    private int vcount;
    private List<PintInitValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<PintInitValuesBean> getValues() {
        return values;
    }

    public void setValues(List<PintInitValuesBean> values) {
        this.values = values;
    }
}

/*
 * Holds an int vcount and a list of MyPointValuesBean, and sits in MyPoinDataBean as integrallog.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:我的积分integrallog
 */
public class MyPointIntegrallogBean implements Serializable {

    /**
     * Independent of values.size(); stays 0 until setVcount.
     */
    private int vcount;
    private List<MyPointValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<MyPointValuesBean> getValues() {
        return values;
    }

    public void setValues(List<MyPointValuesBean> values) {
        this.values = values;
    }
}

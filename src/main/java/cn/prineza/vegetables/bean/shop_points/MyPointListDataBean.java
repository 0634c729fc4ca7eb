/*
 * Holds an int vcount and a list of MyPointListValuesBean, carried as data by
 * MyPointListResultBean.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:我的积分列表
 */

public class MyPointListDataBean implements Serializable {

    /**
     * Set on its own and 0 by default; no check ties it to the list.
     */
    private int vcount;
    private List<MyPointListValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<MyPointListValuesBean> getValues() {
        return values;
    }

    public void setValues(List<MyPointListValuesBean> values) {
        this.values = values;
    }
}

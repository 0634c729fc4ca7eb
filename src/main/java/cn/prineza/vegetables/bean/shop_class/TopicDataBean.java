/*
 * Holds an int vcount and a list of TopocValuesBean, and serves as the data of TopicResultBean.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:topic话题databean
 */

public class TopicDataBean implements Serializable {

    /**
     * Not computed from values, and 0 until set.
     */
    private int vcount;
    private List<TopocValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<TopocValuesBean> getValues() {
        return values;
    }

    public void setValues(List<TopocValuesBean> values) {
        this.values = values;
    }
}

/*
 * Holds an int vcount and a list of ShopTopicValuesBean, carried as data by ShopTopicResultBean.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:话题列表databean
 */

public class ShopTopicDataBean implements Serializable{

    /**
     * Set apart from values and 0 by default; no check links it to values.size().
     */
    private int vcount;
    private List<ShopTopicValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ShopTopicValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ShopTopicValuesBean> values) {
        this.values = values;
    }
}

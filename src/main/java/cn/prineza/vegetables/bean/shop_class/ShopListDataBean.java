/*
 * Holds an int vcount and a list of ShopListValuesBean, and is the data inside ShopListResultBean.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:商品列表list
 */

public class ShopListDataBean implements Serializable {

    /**
     * Independent of values.size() and 0 until set.
     */
    private int vcount;
    private List<ShopListValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ShopListValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ShopListValuesBean> values) {
        this.values = values;
    }
}

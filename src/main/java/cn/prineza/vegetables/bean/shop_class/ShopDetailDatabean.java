/*
 * Serializable container pairing an int vcount with a list of ShopDetailValuesBean; the list is
 * stored by reference, starts null, and its size is not tied to vcount.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

public class ShopDetailDatabean implements Serializable {

    private int vcount;
    private List<ShopDetailValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ShopDetailValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ShopDetailValuesBean> values) {
        this.values = values;
    }


}

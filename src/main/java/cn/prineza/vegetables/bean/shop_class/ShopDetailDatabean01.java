/*
 * Counterpart of ShopDetailDatabean with the same shape but a ShopDetailValuesBean01 list; vcount
 * and the list are set independently, and the list starts null.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

public class ShopDetailDatabean01 implements Serializable {

    private int vcount;
    private List<ShopDetailValuesBean01> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ShopDetailValuesBean01> getValues() {
        return values;
    }

    public void setValues(List<ShopDetailValuesBean01> values) {
        this.values = values;
    }


}

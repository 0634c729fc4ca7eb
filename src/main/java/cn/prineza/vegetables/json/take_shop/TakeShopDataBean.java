/*
 * Serializable container pairing a long vcount with a list of TakeShopValuesBean entries. The
 * setter keeps the list reference it is given, so the caller and this bean share one list.
 */
package cn.prineza.vegetables.json.take_shop;

import java.io.Serializable;
import java.util.List;

public class TakeShopDataBean implements Serializable {

    private long vcount;
    /**
     * Stays null until setValues is called, so readers must check it before iterating.
     */
    private List<TakeShopValuesBean> values;

    public long getVcount() {
        return vcount;
    }

    public void setVcount(long vcount) {
        this.vcount = vcount;
    }

    public List<TakeShopValuesBean> getValues() {
        return values;
    }

    public void setValues(List<TakeShopValuesBean> values) {
        this.values = values;
    }
}

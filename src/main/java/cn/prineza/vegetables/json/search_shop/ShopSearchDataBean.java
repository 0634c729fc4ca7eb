/*
 * Wraps the list of shops found by a search; the list is null until set and the setter keeps the
 * caller's list, not a copy.
 */
package cn.prineza.vegetables.json.search_shop;

import java.io.Serializable;
import java.util.List;

public class ShopSearchDataBean implements Serializable {

    private List<ShopSearchValuesBean> values;

    public List<ShopSearchValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ShopSearchValuesBean> values) {
        this.values = values;
    }

}

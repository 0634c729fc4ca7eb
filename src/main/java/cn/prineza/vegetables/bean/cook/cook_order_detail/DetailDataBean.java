/*
 * Wraps a list of chef orders; the getter returns the stored list itself, which is null until
 * setValues runs.
 */
package cn.prineza.vegetables.bean.cook.cook_order_detail;

import java.io.Serializable;
import java.util.List;

public class DetailDataBean implements Serializable {
    private List<DetailValuesBean> values;

    public List<DetailValuesBean> getValues() {
        return values;
    }

    public void setValues(List<DetailValuesBean> values) {
        this.values = values;
    }
}

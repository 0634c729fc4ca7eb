/*
 * Wraps the list of a chef's service packages; the getter returns the stored list itself, which is
 * null until setValues runs.
 */
package cn.prineza.vegetables.bean.cook.cook_init_order;

import java.io.Serializable;
import java.util.List;

public class InitServerdataBean implements Serializable {
    private List<InitValuesBean> values;

    public List<InitValuesBean> getValues() {
        return values;
    }

    public void setValues(List<InitValuesBean> values) {
        this.values = values;
    }
}

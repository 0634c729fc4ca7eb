/*
 * Wraps the list of dishes a chef can cook; the list is null until setValues runs, and the getter
 * returns it as stored, not a copy.
 */
package cn.prineza.vegetables.bean.cook.cook_gohome;

import java.io.Serializable;
import java.util.List;

public class CookDataBean implements Serializable {
    private List<CookValuesBean> values;

    public List<CookValuesBean> getValues() {
        return values;
    }

    public void setValues(List<CookValuesBean> values) {
        this.values = values;
    }
}

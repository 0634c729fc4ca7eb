/*
 * Data part of a cook order list result: a count plus the list of CookerValuesBean entries.
 */
package cn.prineza.vegetables.bean.cook.cook_order_list;

import java.io.Serializable;
import java.util.List;

public class CookerDataBean implements Serializable{
    /**
     * vcount is set independently of values, so nothing here keeps it equal to values.size(); it
     * defaults to 0 if never set.
     */
    private int vcount;
    private List<CookerValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<CookerValuesBean> getValues() {
        return values;
    }

    public void setValues(List<CookerValuesBean> values) {
        this.values = values;
    }
}

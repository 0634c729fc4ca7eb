/*
 * A payload with a count, vcount, and a list of DownMontyValuesBean items.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;
import java.util.List;

public class DownMoneyDataBean implements Serializable {
    /**
     * This count is set separately from the list, so nothing here keeps it equal to the list size.
     */
    private int vcount;
    private List<DownMontyValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<DownMontyValuesBean> getValues() {
        return values;
    }

    public void setValues(List<DownMontyValuesBean> values) {
        this.values = values;
    }
}

/*
 * Pairs an int vcount with a list of MoreValuesBean entries through plain accessors.
 */
package cn.prineza.vegetables.json.more_good;

import java.io.Serializable;
import java.util.List;

public class MoreDataBean implements Serializable {

    private int vcount;

    private List<MoreValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<MoreValuesBean> getValues() {
        return values;
    }

    /**
     * Stores the caller's list reference without copying; vcount is set separately and never
     * checked against the list's size.
     */
    public void setValues(List<MoreValuesBean> values) {
        this.values = values;
    }
}

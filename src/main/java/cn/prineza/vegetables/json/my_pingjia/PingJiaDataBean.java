/*
 * Holds an int vcount and a list of PingJiaValuesBean entries; the accessors come before the
 * fields but are plain gets and sets.
 */
package cn.prineza.vegetables.json.my_pingjia;

import java.io.Serializable;
import java.util.List;

public class PingJiaDataBean implements Serializable {
    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<PingJiaValuesBean> getValues() {
        return values;
    }

    public void setValues(List<PingJiaValuesBean> values) {
        this.values = values;
    }

    /**
     * Set independently of values and 0 when never assigned.
     */
    private int vcount;

    private List<PingJiaValuesBean> values;

}

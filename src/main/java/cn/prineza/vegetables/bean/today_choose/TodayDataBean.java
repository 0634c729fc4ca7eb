/*
 * Holds a count and the list of day themes. vcount is set on its own and is not derived from
 * values.size(), so the two can disagree.
 */
package cn.prineza.vegetables.bean.today_choose;

import java.io.Serializable;
import java.util.List;

public class TodayDataBean implements Serializable {
    private int vcount;
    private List<TodayValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<TodayValuesBean> getValues() {
        return values;
    }

    public void setValues(List<TodayValuesBean> values) {
        this.values = values;
    }
}

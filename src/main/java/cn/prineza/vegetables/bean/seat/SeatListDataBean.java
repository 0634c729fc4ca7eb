/*
 * Data part of a seat list result: a vcount and a list of SeatListValuesBean; vcount is set
 * separately and defaults to 0 if never set.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;
import java.util.List;

public class SeatListDataBean implements Serializable{
    private int vcount;
    private List<SeatListValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<SeatListValuesBean> getValues() {
        return values;
    }

    public void setValues(List<SeatListValuesBean> values) {
        this.values = values;
    }
}

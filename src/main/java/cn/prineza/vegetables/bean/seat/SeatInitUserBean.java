/*
 * Count-plus-list bean whose values are SeatUserValuesBean items; vcount is a separate int that
 * defaults to 0 and is not derived from the list.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;
import java.util.List;

public class SeatInitUserBean implements Serializable{
    private int vcount;
    private List<SeatUserValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<SeatUserValuesBean> getValues() {
        return values;
    }

    public void setValues(List<SeatUserValuesBean> values) {
        this.values = values;
    }
}

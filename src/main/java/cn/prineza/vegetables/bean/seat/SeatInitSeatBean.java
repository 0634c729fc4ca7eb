/*
 * Count-plus-list bean holding a vcount and a list of SeatInitValuesBean; the getter returns the
 * stored list itself, so edits made through it change this bean.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;
import java.util.List;

public class SeatInitSeatBean implements Serializable{
    private int vcount;
    private List<SeatInitValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<SeatInitValuesBean> getValues() {
        return values;
    }

    public void setValues(List<SeatInitValuesBean> values) {
        this.values = values;
    }
}

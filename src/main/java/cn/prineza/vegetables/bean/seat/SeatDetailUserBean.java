/*
 * User section of SeatDetailDataBean: a vcount and a list of SeatDetailUserValuesBean, with the
 * same count-plus-list shape as the other data beans here.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;
import java.util.List;

public class SeatDetailUserBean implements Serializable{
    private int vcount;
    private List<SeatDetailUserValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<SeatDetailUserValuesBean> getValues() {
        return values;
    }

    public void setValues(List<SeatDetailUserValuesBean> values) {
        this.values = values;
    }
}

/*
 * Data part of a seat detail result, combining a vcount, a SeatDetailUserBean and a list of
 * SeatDetailValuesBean.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;
import java.util.List;

public class SeatDetailDataBean implements Serializable{
    /**
     * This vcount and the one inside user are two separate numbers, and neither is computed from a
     * list size here.
     */
    private int vcount;
    private SeatDetailUserBean user;
    private List<SeatDetailValuesBean> values;

    public SeatDetailUserBean getUser() {
        return user;
    }

    public void setUser(SeatDetailUserBean user) {
        this.user = user;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<SeatDetailValuesBean> getValues() {
        return values;
    }

    public void setValues(List<SeatDetailValuesBean> values) {
        this.values = values;
    }
}

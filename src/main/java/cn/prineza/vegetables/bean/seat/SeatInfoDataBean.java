/*
 * Data part of a seat info result, holding a SeatInfoSeatBean along with its own vcount and
 * SeatInfoValuesBean list.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;
import java.util.List;

public class SeatInfoDataBean implements Serializable{
    /**
     * seat is a count-plus-list object of its own, so this bean carries two independent vcount
     * values, one here and one inside seat.
     */
    private SeatInfoSeatBean seat;
    private int vcount;
    private List<SeatInfoValuesBean> values;

    public SeatInfoSeatBean getSeat() {
        return seat;
    }

    public void setSeat(SeatInfoSeatBean seat) {
        this.seat = seat;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<SeatInfoValuesBean> getValues() {
        return values;
    }

    public void setValues(List<SeatInfoValuesBean> values) {
        this.values = values;
    }
}

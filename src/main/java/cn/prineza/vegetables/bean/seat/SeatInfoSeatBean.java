/*
 * Seat section of SeatInfoDataBean, holding a vcount and a SeatInfoSeatValuesBean list; the count
 * is stored as given and is not checked against the list size.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;
import java.util.List;

public class SeatInfoSeatBean implements Serializable{
    private int vcount;
    private List<SeatInfoSeatValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<SeatInfoSeatValuesBean> getValues() {
        return values;
    }

    public void setValues(List<SeatInfoSeatValuesBean> values) {
        this.values = values;
    }
}

/*
 * Data part of a seat result: a vcount number and a list of SeatValuesBean entries, set by
 * separate setters and not kept in step.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;
import java.util.List;

public class SeatDataBean implements Serializable{

    private int vcount;
    private List<SeatValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<SeatValuesBean> getValues() {
        return values;
    }

    public void setValues(List<SeatValuesBean> values) {
        this.values = values;
    }
}

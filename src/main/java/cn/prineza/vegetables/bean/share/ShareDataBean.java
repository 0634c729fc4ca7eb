/*
 * Serializable holder pairing a turntable string and a SharePrizeBean with an int vcount and a
 * list of ShareValuesBean entries. ShareResultBean carries it as its data field, and each setter
 * stores its argument as given.
 */
package cn.prineza.vegetables.bean.share;

import java.io.Serializable;
import java.util.List;

public class ShareDataBean implements Serializable{
    private String turntable;
    private SharePrizeBean prize;
    /**
     * vcount reads 0 until set, and nothing here keeps it equal to the size of values.
     */
    private int vcount;
    private List<ShareValuesBean> values;

    public String getTurntable() {
        return turntable;
    }

    public void setTurntable(String turntable) {
        this.turntable = turntable;
    }

    public SharePrizeBean getPrize() {
        return prize;
    }

    public void setPrize(SharePrizeBean prize) {
        this.prize = prize;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ShareValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ShareValuesBean> values) {
        this.values = values;
    }
}

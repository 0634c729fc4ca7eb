/*
 * Serializable delivery rule with a long time, an int range and two double price thresholds; all
 * are primitives, so unset values read as zero.
 */
package cn.prineza.vegetables.json.fav_list;

import java.io.Serializable;

/**
 * 配送规则
 */

public class FavListSendruleBean implements Serializable {
    /**
     * 配送时间
     */
    private long dtime;

    /**
     * 配送范围
     */
    private int range;

    /**
     * 最低起送价格
     */
    private double minprice;

    /**
     * 免费配送价格
     */
    private double freeprice;

    public long getDtime() {
        return dtime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    /**
     * Unlike GpsSendruleBean, which keeps these values as strings, this class holds them as
     * numbers, so they can be compared directly without parsing.
     */
    public double getFreeprice() {
        return freeprice;
    }

    public void setFreeprice(double freeprice) {
        this.freeprice = freeprice;
    }

    public double getMinprice() {
        return minprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}

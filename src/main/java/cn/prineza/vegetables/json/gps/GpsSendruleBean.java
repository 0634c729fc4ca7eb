/*
 * Delivery rule whose time, range and two price thresholds are all kept as Strings, unlike
 * FavListSendruleBean, which uses numeric types.
 */
package cn.prineza.vegetables.json.gps;

import java.io.Serializable;

/**
 * 外卖分类----配送规则
 */

public class GpsSendruleBean implements Serializable {
    /*配送时间*/
    private String dtime;

    /*配送范围*/
    private String range;

    /*最低起送价格*/
    private String minprice;

    /*免费配送价格*/
    private String freeprice;

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getFreeprice() {
        return freeprice;
    }

    public void setFreeprice(String freeprice) {
        this.freeprice = freeprice;
    }

    /**
     * Any numeric use needs parsing first; for example, Double.parseDouble on minprice throws
     * NumberFormatException for non-numeric text and NullPointerException when the field was never
     * set.
     */
    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}

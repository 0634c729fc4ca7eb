/*
 * Groups four String fields that ShopValuesBean holds as its sendrule, each passed through its
 * getter and setter unchanged.
 */
package cn.prineza.vegetables.json.shop_id;

import java.io.Serializable;

public class ShopSendruleBean implements Serializable {

    /**
     * dtime : 24小时内
     * freeprice : 30
     * minprice : 10
     * range : 5千米
     */

    private String dtime;
    /**
     * The prices are kept as text, so ordering them as Strings misleads: "9".compareTo("10") is
     * positive; parse them to numbers before comparing.
     */
    private String freeprice;
    private String minprice;
    private String range;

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

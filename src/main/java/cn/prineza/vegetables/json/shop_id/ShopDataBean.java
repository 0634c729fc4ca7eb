/*
 * Holds two ints, vcount and isfav, and the list of ShopValuesBean items that ShopResultBean
 * carries as its data.
 */
package cn.prineza.vegetables.json.shop_id;

import java.io.Serializable;
import java.util.List;

public class ShopDataBean implements Serializable {

    private int vcount;
    private int isfav;

    public int getVcount() {
        return vcount;
    }

    public int getIsfav() {
        return isfav;
    }

    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    /**
     * Kept and returned by reference; vcount is never updated from the list's size.
     */
    private List<ShopValuesBean> values;

    public List<ShopValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ShopValuesBean> values) {
        this.values = values;
    }

}

/*
 * Holds a list of ShopFineValuesBean with an int vcount, and sits inside ShopFineDataBean as its
 * goods.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:商品精选goods
 */

public class ShopFineGoodsBean implements Serializable {

    private List<ShopFineValuesBean> values;
    /**
     * Not derived from values.size(); stays 0 until setVcount.
     */
    private int vcount;

    public List<ShopFineValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ShopFineValuesBean> values) {
        this.values = values;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }
}

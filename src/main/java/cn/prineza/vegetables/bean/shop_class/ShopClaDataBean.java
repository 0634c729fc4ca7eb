/*
 * Serializable container of an int vcount and a ShopClaValuesBean list, held by ShopClaResultBean;
 * vcount is set apart from the list, which starts null.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

public class ShopClaDataBean implements Serializable{

    private int vcount;
    private List<ShopClaValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ShopClaValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ShopClaValuesBean> values) {
        this.values = values;
    }

}

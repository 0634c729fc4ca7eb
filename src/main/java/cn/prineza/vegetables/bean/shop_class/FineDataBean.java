/*
 * Serializable container held by FineResultBean: an int vcount beside a FineValuesBean list,
 * stored by reference; nothing keeps vcount equal to the list size.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

public class FineDataBean implements Serializable{
    private int vcount;
    private List<FineValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<FineValuesBean> getValues() {
        return values;
    }

    public void setValues(List<FineValuesBean> values) {
        this.values = values;
    }
}

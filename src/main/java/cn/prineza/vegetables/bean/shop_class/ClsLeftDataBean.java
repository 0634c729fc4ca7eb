/*
 * Serializable container held by ClsLeftResultBean: an int vcount beside a ClsLeftValuesBean list,
 * stored as given; nothing keeps vcount equal to its size.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

public class ClsLeftDataBean implements Serializable{
    private int vcount;
    private List<ClsLeftValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ClsLeftValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ClsLeftValuesBean> values) {
        this.values = values;
    }
}

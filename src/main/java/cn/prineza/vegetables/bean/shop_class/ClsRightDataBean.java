/*
 * Serializable container held by ClsRightResultBean: an int vcount next to a ClsRightValuesBean
 * list, kept by reference; vcount is set apart from the list size.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

public class ClsRightDataBean implements Serializable {
    private int vcount;
    private List<ClsRightValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ClsRightValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ClsRightValuesBean> values) {
        this.values = values;
    }
}

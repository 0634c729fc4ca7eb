/*
 * Serializable holder pairing an int vcount with a list of ListValuesBean rows; vcount defaults to
 * 0 and the list to null until set.
 */
package cn.prineza.vegetables.bean.cook.cook_list;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class ListDataBean implements Serializable{

    private int vcount;
    private List<ListValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<ListValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ListValuesBean> values) {
        this.values = values;
    }
}

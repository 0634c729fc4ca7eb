/*
 * Serializable holder pairing an int vcount with a list of AllInfoValuesBean; the list reference
 * is stored and returned as given, and may be null.
 */
package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class AllInfoChildBean implements Serializable{


    private int vcount;
    private List<AllInfoValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<AllInfoValuesBean> getValues() {
        return values;
    }

    public void setValues(List<AllInfoValuesBean> values) {
        this.values = values;
    }
}

/*
 * Groups an int vcount with a list of NoticeValuesBean items through plain accessors; vcount
 * starts at 0 and values at null.
 */
package cn.prineza.vegetables.json.my_notice;

import java.io.Serializable;
import java.util.List;

public class NoticeDataBean implements Serializable {

    private int vcount;

    private List<NoticeValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<NoticeValuesBean> getValues() {
        return values;
    }

    /**
     * The list is stored by reference as given, and vcount is not recomputed from it.
     */
    public void setValues(List<NoticeValuesBean> values) {
        this.values = values;
    }
}

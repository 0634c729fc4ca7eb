/*
 * Holds an int vcount and a list of TakeListValuesBean items for TakeListResultBean; vcount is set
 * separately and never derived from the list.
 */
package cn.prineza.vegetables.json.take_list_response;

import java.io.Serializable;
import java.util.List;

public class TakeListDataBean implements Serializable {

    private int vcount;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<TakeListValuesBean> getValues() {
        return values;
    }

    public void setValues(List<TakeListValuesBean> values) {
        this.values = values;
    }

    private List<TakeListValuesBean> values;
}

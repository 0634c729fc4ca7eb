/*
 * Search result page with a list of InfoValuesBean entries and a separate vcount int that is not
 * derived from the list.
 */
package cn.prineza.vegetables.json.info;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺列表左侧搜索
 */

public class InfoDataBean implements Serializable {

    private List<InfoValuesBean> values;

    //vcount菜品数量
    private int vcount;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    /**
     * Returns the stored list reference, or null.
     */
    public List<InfoValuesBean> getValues() {
        return values;
    }

    public void setValues(List<InfoValuesBean> values) {
        this.values = values;
    }
}

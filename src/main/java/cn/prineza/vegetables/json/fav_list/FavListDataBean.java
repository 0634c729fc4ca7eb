/*
 * Holds one page of favourites: a list of FavListValuesBean entries plus an int vcount stored on
 * its own.
 */
package cn.prineza.vegetables.json.fav_list;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表
 * FavListDataBean
 */

public class FavListDataBean implements Serializable {
    /**
     * Nothing ties vcount to values.size(), and the setter keeps the caller's list reference
     * rather than a copy.
     */
    private List<FavListValuesBean> values;

    //vcount收藏数量
    private int vcount;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<FavListValuesBean> getValues() {
        return values;
    }

    public void setValues(List<FavListValuesBean> values) {
        this.values = values;
    }
}

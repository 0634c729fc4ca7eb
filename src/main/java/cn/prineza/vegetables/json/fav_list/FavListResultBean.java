/*
 * Top level of the favourites list result, a bcode string beside a FavListDataBean payload.
 */
package cn.prineza.vegetables.json.fav_list;

import java.io.Serializable;

/**
 * 收藏列表；
 * bcode业务状态
 */
public class FavListResultBean implements Serializable{
    private String bcode;
    private FavListDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    /**
     * Returns null when no data was set, so callers must check it before reading values or vcount.
     */
    public FavListDataBean getData() {
        return data;
    }

    public void setData(FavListDataBean data) {
        this.data = data;
    }
}

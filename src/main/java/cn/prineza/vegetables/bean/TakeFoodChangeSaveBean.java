/*
 * Pairs a shop id with the list of cart entries saved for that shop.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The saved cart of one shop, by shop id.
 */
public class TakeFoodChangeSaveBean implements Serializable {
    private int id;
    /**
     * The getter returns this same list, so edits made through it change this bean; it is null
     * until setData runs.
     */
    private List<TakeFoodChangeBean> data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<TakeFoodChangeBean> getData() {
        return data;
    }

    public void setData(List<TakeFoodChangeBean> data) {
        this.data = data;
    }
}

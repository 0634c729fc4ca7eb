/*
 * Top-level result wrapper for the cook order list, holding the bcode String and a CookerDataBean
 * with the entries.
 */
package cn.prineza.vegetables.bean.cook.cook_order_list;

import java.io.Serializable;

public class CookerResultBean implements Serializable{
    //"bcode":0,"data":{"vcount":1, "values":[]}
    private String bcode;
    private CookerDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public CookerDataBean getData() {
        return data;
    }

    public void setData(CookerDataBean data) {
        this.data = data;
    }
}

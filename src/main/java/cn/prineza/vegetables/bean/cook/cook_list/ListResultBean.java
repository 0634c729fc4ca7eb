/*
 * Serializable holder pairing a String bcode with a ListDataBean data, which in turn holds vcount
 * and the ListValuesBean rows.
 */
package cn.prineza.vegetables.bean.cook.cook_list;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class ListResultBean implements Serializable{

    private String bcode;
    private ListDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ListDataBean getData() {
        return data;
    }

    public void setData(ListDataBean data) {
        this.data = data;
    }


}

/*
 * Serializable holder pairing a String bcode with an AllListDataBean data, stored by
 * AllListResponse as its result; both fields stay null until set.
 */
package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class AllListResultBean implements Serializable{

    private String bcode;
    private AllListDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public AllListDataBean getData() {
        return data;
    }

    public void setData(AllListDataBean data) {
        this.data = data;
    }
}

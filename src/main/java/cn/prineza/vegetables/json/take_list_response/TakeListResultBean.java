/*
 * Top of the take_list_response group: a String bcode beside a TakeListDataBean, each null until
 * set and returned as stored.
 */
package cn.prineza.vegetables.json.take_list_response;

import java.io.Serializable;

public class TakeListResultBean implements Serializable {

    private String bcode;
    private TakeListDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public TakeListDataBean getData() {
        return data;
    }

    public void setData(TakeListDataBean data) {
        this.data = data;
    }
}

/*
 * Joins a bcode string with a MoreDataBean, so callers reach the entries through
 * getData().getValues(); both fields start null.
 */
package cn.prineza.vegetables.json.more_good;

import java.io.Serializable;

public class MoreResultBean implements Serializable {

    private String bcode;

    private MoreDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public MoreDataBean getData() {
        return data;
    }

    public void setData(MoreDataBean data) {
        this.data = data;
    }

}

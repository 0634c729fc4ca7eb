/*
 * Bundles a bcode string with a NoticeDataBean so callers reach the notice list through
 * getData().getValues(); both fields start null.
 */
package cn.prineza.vegetables.json.my_notice;

import java.io.Serializable;

public class NoticeResultBean implements Serializable {

    private String bcode;
    private NoticeDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public NoticeDataBean getData() {
        return data;
    }

    public void setData(NoticeDataBean data) {
        this.data = data;
    }

}

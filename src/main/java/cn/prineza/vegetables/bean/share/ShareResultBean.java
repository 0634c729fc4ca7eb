/*
 * Serializable wrapper pairing a bcode string with a ShareDataBean; both read null until their
 * setters run, and no check links them.
 */
package cn.prineza.vegetables.bean.share;

import java.io.Serializable;

public class ShareResultBean implements Serializable{
    private String bcode;
    private ShareDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ShareDataBean getData() {
        return data;
    }

    public void setData(ShareDataBean data) {
        this.data = data;
    }
}

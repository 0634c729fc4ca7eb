/*
 * Pairs a bcode result string with a TopPhotoDataBean payload; both fields stay null until they
 * are set.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

public class TopPhotoResultBean implements Serializable {
    private String bcode;
    private TopPhotoDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public TopPhotoDataBean getData() {
        return data;
    }

    public void setData(TopPhotoDataBean data) {
        this.data = data;
    }
}

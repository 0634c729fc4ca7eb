/*
 * Serializable holder pairing a String bcode with a CookDataBean data, the same bcode plus data
 * shape used by the other result beans.
 */
package cn.prineza.vegetables.bean.cook.cook_gohome;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class CookResultBean implements Serializable{

    private String bcode;
    private CookDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public CookDataBean getData() {
        return data;
    }

    public void setData(CookDataBean data) {
        this.data = data;
    }
}

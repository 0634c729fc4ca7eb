/*
 * Serializable holder pairing a String bcode with an InitDataBean data, which carries serverdata,
 * umoney, payrule, cid and uaddr.
 */
package cn.prineza.vegetables.bean.cook.cook_init_order;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class InitResultBean implements Serializable{

    private String bcode;
    private InitDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public InitDataBean getData() {
        return data;
    }

    public void setData(InitDataBean data) {
        this.data = data;
    }



}

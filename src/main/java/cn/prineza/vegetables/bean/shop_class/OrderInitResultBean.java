/*
 * Serializable wrapper pairing a bcode string with an OrderInitbDataBean; the data accessors come
 * before bcode here, which changes nothing at runtime.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class OrderInitResultBean implements Serializable{

    private String bcode;
    private OrderInitbDataBean data;

    public OrderInitbDataBean getData() {
        return data;
    }

    public void setData(OrderInitbDataBean data) {
        this.data = data;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

}

/*
 * Bundles a bcode string with an OrderInfoDataBean, so entries are reached via
 * getData().getValues(); both fields start null.
 */
package cn.prineza.vegetables.json.order_info;

import java.io.Serializable;

public class OrderInfoResultBean implements Serializable {

    private String bcode;

    private OrderInfoDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public OrderInfoDataBean getData() {
        return data;
    }

    public void setData(OrderInfoDataBean data) {
        this.data = data;
    }

}

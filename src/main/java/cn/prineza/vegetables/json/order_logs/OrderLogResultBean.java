/*
 * Bundles a bcode string with an OrderLogDataBean, so log entries are reached via
 * getData().getValues(); both fields start null.
 */
package cn.prineza.vegetables.json.order_logs;

import java.io.Serializable;

public class OrderLogResultBean implements Serializable{

    private String bcode;

    private OrderLogDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public OrderLogDataBean getData() {
        return data;
    }

    public void setData(OrderLogDataBean data) {
        this.data = data;
    }

}

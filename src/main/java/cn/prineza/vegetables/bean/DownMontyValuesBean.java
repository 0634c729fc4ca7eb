/*
 * Carries one spending record: its title, the amount paid as a double and the creation time, which
 * is kept as text exactly as received.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * One row of the spending history.
 */
public class DownMontyValuesBean implements Serializable {
    private String ctitle;
    private double paymoney;
    private String create_time;

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

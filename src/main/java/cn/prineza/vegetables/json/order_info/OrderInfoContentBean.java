/*
 * Groups four money amounts stored as strings with two lists, acts of OrderInfoActsBean and dishs
 * of OrderInfoDishsBean. Each field has a plain getter and setter, and nothing links the amounts
 * to the lists or to each other.
 */
package cn.prineza.vegetables.json.order_info;

import java.io.Serializable;
import java.util.List;

public class OrderInfoContentBean implements Serializable {

    /**
     * Amounts are kept as text exactly as set, so arithmetic needs parsing, and "12.50" and "12.5"
     * differ when compared as strings.
     */
    private String dishmoney;
    private String paymoney;
    private String sendmoney;
    private String submoney;

    /**
     * Both lists are stored by reference and start null, so callers check for null before
     * iterating.
     */
    private List<OrderInfoActsBean> acts;

    private List<OrderInfoDishsBean> dishs;

    public List<OrderInfoActsBean> getActs() {
        return acts;
    }

    public void setActs(List<OrderInfoActsBean> acts) {
        this.acts = acts;
    }

    public List<OrderInfoDishsBean> getDishs() {
        return dishs;
    }

    public void setDishs(List<OrderInfoDishsBean> dishs) {
        this.dishs = dishs;
    }

    public String getDishmoney() {
        return dishmoney;
    }

    public void setDishmoney(String dishmoney) {
        this.dishmoney = dishmoney;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getSendmoney() {
        return sendmoney;
    }

    public void setSendmoney(String sendmoney) {
        this.sendmoney = sendmoney;
    }

    public String getSubmoney() {
        return submoney;
    }

    public void setSubmoney(String submoney) {
        this.submoney = submoney;
    }

}

/*
 * Assembles a canteen order request: canteen id, payment fields, delivery choice, an address
 * block, the dishes and the discounts. It computes nothing. paymoney is a String set by the caller
 * and is not checked against the dishes or the amounts in acts.
 */
package cn.prineza.vegetables.bean.up_order;

import java.io.Serializable;
import java.util.List;

/**
 * jdata of a canteen order request; sendtype 0 = pick up, else delivered.
 */
public class OrderJdataBean implements Serializable {
    private int canteen_id;
    private String paymoney;
    private String paytype;
    private String sendsign;
    /**
     * Defaults to 0, which the class comment reads as pick up, so an unset sendtype means pick up.
     */
    private int sendtype;
    /**
     * Kept even when sendtype is 0; nothing here clears or requires it.
     */
    private JdataAddrBean addr;
    private List<JdataDishsBean> dishs;
    private List<JdataActsBean> acts;

    public int getCanteen_id() {
        return canteen_id;
    }

    public void setCanteen_id(int canteen_id) {
        this.canteen_id = canteen_id;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getSendsign() {
        return sendsign;
    }

    public void setSendsign(String sendsign) {
        this.sendsign = sendsign;
    }

    public int getSendtype() {
        return sendtype;
    }

    public void setSendtype(int sendtype) {
        this.sendtype = sendtype;
    }

    public JdataAddrBean getAddr() {
        return addr;
    }

    public void setAddr(JdataAddrBean addr) {
        this.addr = addr;
    }

    public List<JdataDishsBean> getDishs() {
        return dishs;
    }

    public void setDishs(List<JdataDishsBean> dishs) {
        this.dishs = dishs;
    }

    public List<JdataActsBean> getActs() {
        return acts;
    }

    public void setActs(List<JdataActsBean> acts) {
        this.acts = acts;
    }
}

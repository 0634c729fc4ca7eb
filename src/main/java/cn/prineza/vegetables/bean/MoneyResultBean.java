/*
 * Holds the balance answer's bcode, recharge and consume values, each kept as a String, so a
 * caller must parse the two amounts before doing arithmetic with them.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * The balance answer: total recharged and total spent, as sent.
 */
public class MoneyResultBean implements Serializable {
    private String bcode;
    private String recharge;
    private String consume;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }
}

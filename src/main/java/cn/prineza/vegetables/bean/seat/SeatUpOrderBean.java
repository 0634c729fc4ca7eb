/*
 * Serializable holder of five String fields and a nested SeatUpAddrBean, each exposed through its
 * own getter and setter.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatUpOrderBean implements Serializable{
    /**
     * canteen_id, diner_time and seat_id share their names with SeatJsonBean; paytype and paymoney
     * are plain text, so a paymoney of "21" stays a String and is never checked or parsed here.
     */
    private String canteen_id, diner_time, seat_id, paytype, paymoney;
    /**
     * addr stays null until setAddr is called.
     */
    private SeatUpAddrBean addr;

    public String getCanteen_id() {
        return canteen_id;
    }

    public void setCanteen_id(String canteen_id) {
        this.canteen_id = canteen_id;
    }

    public String getSeat_id() {
        return seat_id;
    }

    public void setSeat_id(String seat_id) {
        this.seat_id = seat_id;
    }

    public String getDiner_time() {
        return diner_time;
    }

    public void setDiner_time(String diner_time) {
        this.diner_time = diner_time;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public SeatUpAddrBean getAddr() {
        return addr;
    }

    public void setAddr(SeatUpAddrBean addr) {
        this.addr = addr;
    }
}

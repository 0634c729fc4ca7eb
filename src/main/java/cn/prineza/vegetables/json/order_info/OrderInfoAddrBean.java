/*
 * Holds an order's delivery details as three text fields, each with a plain getter and setter and
 * no checks.
 */
package cn.prineza.vegetables.json.order_info;

import java.io.Serializable;

/**
 * Where and when the order goes, and the buyer's note.
 */
public class OrderInfoAddrBean implements Serializable {

    private String addr;
    /**
     * sendtime is text, not a parsed time, so it is kept exactly as set and any date handling
     * happens elsewhere.
     */
    private String sendtime;
    private String memo;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}

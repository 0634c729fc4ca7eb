/*
 * Holds one order: its bill number and title, two int codes, and two nested beans for its content
 * and address, each with a plain getter and setter.
 */
package cn.prineza.vegetables.json.order_info;

import java.io.Serializable;

/**
 * One order. status runs 0 to 4; sendtype 1 is delivery.
 */
public class OrderInfoValuesBean implements Serializable {

    private String billno;
    private String ctitle;
    /**
     * status and sendtype are plain ints with no range check, so a value outside the documented
     * codes is kept as given; an unset one reads 0.
     */
    private int status;
    private int sendtype;
    /**
     * content and addr are null until set, so callers reading their fields must check for null
     * first.
     */
    private OrderInfoContentBean content;
    private OrderInfoAddrBean addr;

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSendtype() {
        return sendtype;
    }

    public void setSendtype(int sendtype) {
        this.sendtype = sendtype;
    }

    public OrderInfoContentBean getContent() {
        return content;
    }

    public void setContent(OrderInfoContentBean content) {
        this.content = content;
    }

    public OrderInfoAddrBean getAddr() {
        return addr;
    }

    public void setAddr(OrderInfoAddrBean addr) {
        this.addr = addr;
    }

}

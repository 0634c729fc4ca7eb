/*
 * Holds one chef order: billno, an int status, paytype, cname, paymoney, create_time and an addr
 * block of the same OrderAddrBean type that order requests carry.
 */
package cn.prineza.vegetables.bean.cook.cook_order_detail;

import cn.prineza.vegetables.bean.cook.up_order_json.OrderAddrBean;
import java.io.Serializable;

/**
 * One chef order; status 1 to 4 and paytype as the order screens read them.
 */
public class DetailValuesBean implements Serializable {
    private String billno;
    /**
     * An int, so an order whose status was never set reads 0, which lies outside the 1 to 4 range
     * the order screens read.
     */
    private int status;
    private String paytype;
    private String cname;
    /**
     * Kept as a string, so parse it before doing any arithmetic with it.
     */
    private String paymoney;
    private String create_time;
    /**
     * Reuses OrderAddrBean from the order request, so name, phone, addr and the two times read the
     * same way on both sides.
     */
    private OrderAddrBean addr;

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public OrderAddrBean getAddr() {
        return addr;
    }

    public void setAddr(OrderAddrBean addr) {
        this.addr = addr;
    }
}

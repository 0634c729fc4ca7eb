/*
 * Serializable record for one entry of a seat list, kept in SeatListDataBean's values. Eleven
 * String fields, one double amount and a nested SeatListContentBean are each reached through a
 * plain getter and setter, with no checks or derived values.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatListValuesBean implements Serializable{
    /**
     * String fields that are never set stay null; create_time and status are text, so any ordering
     * or state check must parse or compare strings.
     */
    private String bill_no, cid, ctitle, create_time, clogo, phone, bdaddr, iscore, jbstate, memo, status ;
    /**
     * paymoney is a primitive double, so an entry with no amount reads as 0.0 rather than null and
     * cannot be told apart from a real zero.
     */
    private double paymoney;
    /**
     * content carries its own paymoney as a String, and nothing here keeps it in step with the
     * double above.
     */
    private SeatListContentBean content;

    public String getBdaddr() {
        return bdaddr;
    }

    public void setBdaddr(String bdaddr) {
        this.bdaddr = bdaddr;
    }

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getIscore() {
        return iscore;
    }

    public void setIscore(String iscore) {
        this.iscore = iscore;
    }

    public String getJbstate() {
        return jbstate;
    }

    public void setJbstate(String jbstate) {
        this.jbstate = jbstate;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SeatListContentBean getContent() {
        return content;
    }

    public void setContent(SeatListContentBean content) {
        this.content = content;
    }
}

/*
 * Serializable record for one entry in a cook order list, stored in CookerDataBean's values list.
 * Eleven String fields and one nested CookerContentBean are each reached only through a matching
 * getter and setter, with no checks or derived values.
 */
package cn.prineza.vegetables.bean.cook.cook_order_list;

import java.io.Serializable;

public class CookerValuesBean implements Serializable{
    /**
     * Every field here is a String, including paymoney and create_time, so any numeric or date use
     * needs parsing by the caller; fields that are never set stay null.
     */
    private String bill_no, cid, cname, create_time, ctitle, iscore, jbstate, memo, paymoney, status,headpic;
    /**
     * content has its own cid and paymoney beside the ones on this entry; no code here links the
     * two pairs, so setting one does not update the other.
     */
    private CookerContentBean content;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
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

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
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

    public String getJbstate(){return jbstate;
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

    /**
     * Returns the raw text, so the caller must convert it before summing: Double.parseDouble on
     * "21" gives 21.0, and a null value throws.
     */
    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CookerContentBean getContent() {
        return content;
    }

    public void setContent(CookerContentBean content) {
        this.content = content;
    }
}

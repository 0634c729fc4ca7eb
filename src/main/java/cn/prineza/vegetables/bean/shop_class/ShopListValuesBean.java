/*
 * Describes one entry in ShopListDataBean.values: cid, clogo, bill_no and ctitle strings, two
 * numbers held as double, a status string, a paid amount, a memo, a creation time kept as text,
 * and a nested ShopListContentBean. Each field has a plain getter and setter with no checks or
 * conversions.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * @Description:商品订单
 */

public class ShopListValuesBean implements Serializable {

    private String cid;
    private String clogo;
    private String bill_no;
    private String ctitle;
    /**
     * jbstate and iscore are stored as double and read 0.0 until set.
     */
    private double jbstate;
    private double iscore;
    private String status;
    /**
     * Separate from content.paymoney; neither setter touches the other, so the two can hold
     * different values.
     */
    private double paymoney;
    private String memo;
    /**
     * Kept as the given string with no parsing, so ordering by it compares text, not time.
     */
    private String create_time;
    /**
     * Null until setContent; call content.getGoods() only after checking both levels for null.
     */
    private ShopListContentBean content;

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

    public double getIscore() {
        return iscore;
    }

    public void setIscore(double iscore) {
        this.iscore = iscore;
    }

    public double getJbstate() {
        return jbstate;
    }

    public void setJbstate(double jbstate) {
        this.jbstate = jbstate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public ShopListContentBean getContent() {
        return content;
    }

    public void setContent(ShopListContentBean content) {
        this.content = content;
    }
}

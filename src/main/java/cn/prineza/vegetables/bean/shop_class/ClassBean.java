/*
 * Carries the four filters of a goods list request as strings, cid, keyword, orderprice and
 * ordervolume; any left unset stays null.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * jdata of the goods list request: category or brand, keyword and the two sort orders.
 */
public class ClassBean implements Serializable {
    private String cid;
    private String keyword;
    /**
     * orderprice and ordervolume are two separate sort fields; nothing here stops a caller from
     * setting both at once.
     */
    private String orderprice;
    private String ordervolume;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }

    public String getOrdervolume() {
        return ordervolume;
    }

    public void setOrdervolume(String ordervolume) {
        this.ordervolume = ordervolume;
    }
}

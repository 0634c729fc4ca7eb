/*
 * Holds one mall order as plain fields, with a getter and setter for each. It nests an
 * OrderAddrBean address and a ShopClaContentBean content block by reference. Nothing is checked or
 * derived: every setter stores what it is given, so status and iscore hold whatever text arrives,
 * and a field never set stays null.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.cook.up_order_json.OrderAddrBean;
import java.io.Serializable;

/**
 * One mall order; status "0", "1" or "2", iscore "0" until it is reviewed.
 */
public class ShopClaValuesBean implements Serializable {
    private String billno;
    private String ctitle;
    private String logo;
    private String memo;
    private String status;
    /**
     * Starts null, not "0", until setIscore runs, so a check such as "0".equals(getIscore()) is
     * false for a freshly built bean.
     */
    private String iscore;
    private String create_time;
    private OrderAddrBean addr;
    private ShopClaContentBean content;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIscore() {
        return iscore;
    }

    public void setIscore(String iscore) {
        this.iscore = iscore;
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

    /**
     * Returns the stored object itself, so edits made through it change this order.
     */
    public ShopClaContentBean getContent() {
        return content;
    }

    public void setContent(ShopClaContentBean content) {
        this.content = content;
    }
}

/*
 * Gathers one order request: three id strings, paymoney, foodtype, paytype, sendsign, an address
 * block and the goods lines. Every field except addr and goods is a string. Callers fill it
 * through setters before it is sent, and any field never set stays null.
 */
package cn.prineza.vegetables.bean.cook.up_order_json;

import java.io.Serializable;
import java.util.List;

/**
 * jdata of the chef and mall order requests.
 */
public class OrderJsonBean implements Serializable {
    /**
     * canteen_id, cid and sid are separate id strings; which of them a given order needs is left
     * to the caller that fills the bean.
     */
    private String canteen_id;
    private String cid;
    private String sid;
    /**
     * A string, so the amount goes out in whatever text form the caller formatted it.
     */
    private String paymoney;
    private String foodtype;
    private String paytype;
    private String sendsign;
    private OrderAddrBean addr;
    /**
     * The getter returns this list itself; each OrderGoodsBean carries the sign and count it
     * inherits from FoodDishBean.
     */
    private List<OrderGoodsBean> goods;

    public String getCanteen_id() {
        return canteen_id;
    }

    public void setCanteen_id(String canteen_id) {
        this.canteen_id = canteen_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getFoodtype() {
        return foodtype;
    }

    public void setFoodtype(String foodtype) {
        this.foodtype = foodtype;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getSendsign() {
        return sendsign;
    }

    public void setSendsign(String sendsign) {
        this.sendsign = sendsign;
    }

    public OrderAddrBean getAddr() {
        return addr;
    }

    public void setAddr(OrderAddrBean addr) {
        this.addr = addr;
    }

    public List<OrderGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGoodsBean> goods) {
        this.goods = goods;
    }
}

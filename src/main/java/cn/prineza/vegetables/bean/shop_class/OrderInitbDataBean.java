/*
 * Serializable payload of OrderInitResultBean that gathers title, cid and logo strings, an
 * OrderInitCaddrBean, an OrderInitPayruleBean, lists of OrderInitGoodsdataBean and
 * OrderInitUaddrBean, and money fields in one object. Every setter stores its argument directly,
 * so nested beans and lists are shared with whoever passed them in, and no field is derived from
 * another.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

public class OrderInitbDataBean implements Serializable{

    private String title;
    private OrderInitCaddrBean caddr;
    private String cid;
    /**
     * freight is a String while goodsmoney, sendmoney and umoney are doubles; nothing here parses
     * or validates it.
     */
    private String freight;
    /**
     * The double fields read 0.0 until set; no sum is computed here, so goodsmoney, sendmoney and
     * umoney stay independent of goodsdata.
     */
    private double goodsmoney;
    private String logo;
    private OrderInitPayruleBean payrule;
    private double sendmoney;
    private String sendsign;
    private double umoney;
    /**
     * Both lists stay null, not empty, until their setters run, so a caller iterating them first
     * needs a null check.
     */
    private List<OrderInitGoodsdataBean> goodsdata;
    private List<OrderInitUaddrBean> uaddr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public OrderInitCaddrBean getCaddr() {
        return caddr;
    }

    public void setCaddr(OrderInitCaddrBean caddr) {
        this.caddr = caddr;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public List<OrderInitGoodsdataBean> getGoodsdata() {
        return goodsdata;
    }

    public void setGoodsdata(List<OrderInitGoodsdataBean> goodsdata) {
        this.goodsdata = goodsdata;
    }

    public double getGoodsmoney() {
        return goodsmoney;
    }

    public void setGoodsmoney(double goodsmoney) {
        this.goodsmoney = goodsmoney;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public OrderInitPayruleBean getPayrule() {
        return payrule;
    }

    public void setPayrule(OrderInitPayruleBean payrule) {
        this.payrule = payrule;
    }

    public double getSendmoney() {
        return sendmoney;
    }

    public void setSendmoney(double sendmoney) {
        this.sendmoney = sendmoney;
    }

    public String getSendsign() {
        return sendsign;
    }

    public void setSendsign(String sendsign) {
        this.sendsign = sendsign;
    }

    public List<OrderInitUaddrBean> getUaddr() {
        return uaddr;
    }

    public void setUaddr(List<OrderInitUaddrBean> uaddr) {
        this.uaddr = uaddr;
    }
    public double getUmoney() {
        return umoney;
    }

    public void setUmoney(double umoney) {
        this.umoney = umoney;
    }

}

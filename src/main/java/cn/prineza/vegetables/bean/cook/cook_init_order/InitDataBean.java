/*
 * Serializable holder with a serverdata object, a String umoney, a payrule object, a String cid
 * and a list of InitUaddrBean entries, each behind a plain getter and setter.
 */
package cn.prineza.vegetables.bean.cook.cook_init_order;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class InitDataBean implements Serializable{

    private InitServerdataBean serverdata;
    /**
     * Kept as a String, not a number, so callers must parse it before doing arithmetic.
     */
    private String umoney;
    private InitPayruleBean payrule;
    private String cid;
    /**
     * Null until setUaddr runs, so callers need to check before iterating.
     */
    private List<InitUaddrBean> uaddr;

    public InitServerdataBean getServerdata() {
        return serverdata;
    }

    public void setServerdata(InitServerdataBean serverdata) {
        this.serverdata = serverdata;
    }

    public String getUmoney() {
        return umoney;
    }

    public void setUmoney(String umoney) {
        this.umoney = umoney;
    }

    public List<InitUaddrBean> getUaddr() {
        return uaddr;
    }

    public void setUaddr(List<InitUaddrBean> uaddr) {
        this.uaddr = uaddr;
    }

    public InitPayruleBean getPayrule() {
        return payrule;
    }

    public void setPayrule(InitPayruleBean payrule) {
        this.payrule = payrule;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}

/*
 * Holds the payment bill from the server as nine text fields, each with a plain getter and setter;
 * no field is checked, parsed or combined here.
 */
package cn.prineza.vegetables.json.pay_response;

import java.io.Serializable;

/**
 * The bill made for a payment: payid, and for WeChat the fields of its pay request.
 */
public class PayResultBean implements Serializable {

    /**
     * bcode sits beside payid with no link between them kept by this class.
     */
    private String bcode;
    private String payid;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The field is named packages because package is a reserved word in Java and cannot name a
     * field.
     */
    private String packages;
    private String noncestr;
    /**
     * timestamp is kept as text, so it passes on exactly as received with no number parsing or
     * overflow.
     */
    private String timestamp;
    /**
     * sign is only stored; nothing here computes or verifies it.
     */
    private String sign;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}

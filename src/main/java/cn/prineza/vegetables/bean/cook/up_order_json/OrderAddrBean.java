/*
 * Groups the contact and address fields of an order, all strings, with a getter and setter for
 * each; OrderJsonBean and DetailValuesBean each hold one, and SeatUpAddrBean extends it without
 * adding fields.
 */
package cn.prineza.vegetables.bean.cook.up_order_json;

import java.io.Serializable;

/**
 * The address block of an order request, and of the order as the server gives it back.
 */
public class OrderAddrBean implements Serializable {
    private String name;
    private String phone;
    private String addr;
    /**
     * latude and lgtude are strings, so the coordinates keep whatever text the caller set and must
     * be parsed before any numeric use.
     */
    private String latude;
    private String lgtude;
    /**
     * gettime and servertime are also free strings; nothing here checks their format or that one
     * comes before the other.
     */
    private String gettime;
    private String servertime;
    private String memo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLatude() {
        return latude;
    }

    public void setLatude(String latude) {
        this.latude = latude;
    }

    public String getLgtude() {
        return lgtude;
    }

    public void setLgtude(String lgtude) {
        this.lgtude = lgtude;
    }

    public String getGettime() {
        return gettime;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

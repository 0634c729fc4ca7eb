/*
 * Serializable record of four strings (addr, latude, lgtude, tel), held as the caddr field of
 * OrderInitbDataBean.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class OrderInitCaddrBean implements Serializable{
    private String addr;
    /**
     * latude and lgtude are kept as strings, so no numeric parsing or range check happens here;
     * any value passes through unchanged.
     */
    private String latude;
    private String lgtude;
    private String tel;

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}

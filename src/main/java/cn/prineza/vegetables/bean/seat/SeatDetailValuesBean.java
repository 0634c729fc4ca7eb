/*
 * Holds one seat booking: billno, clogo, ctitle, bdaddr, create_time, a string status and a
 * SeatDetailContentBean content block, each behind its own getter and setter.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

/**
 * One seat booking; status "0", "1" or "2".
 */
public class SeatDetailValuesBean implements Serializable {
    private String billno;
    private String clogo;
    private String ctitle;
    private String bdaddr;
    private String create_time;
    /**
     * A string, so compare it with equals against "0", "1" or "2"; using == on strings tests
     * identity, not value.
     */
    private String status;
    /**
     * Returned as stored and null until setContent runs, so readers check it for null first.
     */
    private SeatDetailContentBean content;

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getBdaddr() {
        return bdaddr;
    }

    public void setBdaddr(String bdaddr) {
        this.bdaddr = bdaddr;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SeatDetailContentBean getContent() {
        return content;
    }

    public void setContent(SeatDetailContentBean content) {
        this.content = content;
    }
}

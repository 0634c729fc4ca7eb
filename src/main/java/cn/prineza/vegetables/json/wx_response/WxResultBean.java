/*
 * Serializable holder for a bcode string and a bill_no string. Each is exposed through a plain
 * getter and setter with no checks, and both default to null.
 */
package cn.prineza.vegetables.json.wx_response;

import java.io.Serializable;

public class WxResultBean implements Serializable {
    private String bcode;
    private String bill_no;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }
}

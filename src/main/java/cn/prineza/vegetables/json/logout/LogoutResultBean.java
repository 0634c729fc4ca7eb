/*
 * Wraps one bcode string behind a getter and setter; the field is null until assigned.
 */
package cn.prineza.vegetables.json.logout;

import java.io.Serializable;

public class LogoutResultBean implements Serializable {

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

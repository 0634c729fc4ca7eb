/*
 * Carries one bcode string through a getter and setter; it stays null until set.
 */
package cn.prineza.vegetables.json.login;

import java.io.Serializable;

public class LoginResultBean implements Serializable {

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

/*
 * Holds a bcode string and a vercode string, each with a plain getter and setter and null until
 * set.
 */
package cn.prineza.vegetables.json.new_password;

import java.io.Serializable;

/**
 * Shares its simple name with new_pass.NewResultBean, so imports must pick the right package.
 */
public class NewResultBean implements Serializable {

    private String bcode;
    private String vercode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
}

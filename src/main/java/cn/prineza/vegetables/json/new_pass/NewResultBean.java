/*
 * Carries only a bcode string; unlike the same-named class in new_password it has no vercode.
 */
package cn.prineza.vegetables.json.new_pass;

import java.io.Serializable;

public class NewResultBean implements Serializable {

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

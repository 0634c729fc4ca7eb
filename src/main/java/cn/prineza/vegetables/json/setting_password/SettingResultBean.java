/*
 * Wraps a single String bcode in a Serializable bean; a numeric-looking value stays text, so using
 * it as a number needs parsing.
 */
package cn.prineza.vegetables.json.setting_password;

import java.io.Serializable;

public class SettingResultBean implements Serializable {

    /**
     * bcode : 5
     */

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

/*
 * Holds one String, bcode, in a Serializable bean whose getter and setter read and write it
 * unchanged; it is null until set.
 */
package cn.prineza.vegetables.json.set_name;

import java.io.Serializable;

public class SettingResultBean implements Serializable {

    /**
     * bcode : lttcms.framework.vegetableapp.mobile.util.VerifyCode@73450958
     */

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

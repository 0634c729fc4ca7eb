/*
 * Serializable bean carrying a single String, bcode, which is stored and returned exactly as given
 * and stays null until the setter runs.
 */
package cn.prineza.vegetables.json.set_phone;

import java.io.Serializable;

public class SettingResultBean implements Serializable {

    /**
     * bcode : lttcms.framework.vegetableapp.mobile.util.VerifyCode@e1c16a4a
     */

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

/*
 * Serializable bean with one String field, bcode; the setter stores any value, null included, and
 * the getter returns it.
 */
package cn.prineza.vegetables.json.setting_image;

import java.io.Serializable;

public class SettingImageBean implements Serializable {

    /**
     * bcode : UnAuthorized
     */

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

/*
 * A serializable holder for a single result code string, bcode, read and written through plain
 * accessors.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

public class BaseResultBean implements Serializable {
    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

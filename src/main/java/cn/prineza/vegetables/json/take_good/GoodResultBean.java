/*
 * Serializable bean holding one String bcode; the field accepts any text, including non-ASCII, and
 * starts null.
 */
package cn.prineza.vegetables.json.take_good;

import java.io.Serializable;

public class GoodResultBean implements Serializable{

    /**
     * bcode : 你已经赞过了
     */

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

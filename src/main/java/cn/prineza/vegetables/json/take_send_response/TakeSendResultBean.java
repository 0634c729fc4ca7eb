/*
 * Serializable holder for a single bcode string, set and read only through its setter and getter.
 */
package cn.prineza.vegetables.json.take_send_response;

import java.io.Serializable;

public class TakeSendResultBean implements Serializable {

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

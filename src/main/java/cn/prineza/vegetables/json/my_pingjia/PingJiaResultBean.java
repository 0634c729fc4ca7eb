/*
 * Joins a bcode string with a PingJiaDataBean, giving the path getResult().getData().getValues()
 * from PingJiaResponse down to the entries.
 */
package cn.prineza.vegetables.json.my_pingjia;

import java.io.Serializable;

public class PingJiaResultBean implements Serializable {
    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public PingJiaDataBean getData() {
        return data;
    }

    public void setData(PingJiaDataBean data) {
        this.data = data;
    }

    /**
     * Both fields stay null until their setters run.
     */
    private String bcode;
    private PingJiaDataBean data;

}

/*
 * Bundles a bcode string with a MyTakeDataBean, so the list is reached via getData().getValues();
 * both fields start null.
 */
package cn.prineza.vegetables.json.my_take;

import java.io.Serializable;

public class MyTakeResultBean implements Serializable {

    private String bcode;

    private MyTakeDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public MyTakeDataBean getData() {
        return data;
    }

    public void setData(MyTakeDataBean data) {
        this.data = data;
    }

}

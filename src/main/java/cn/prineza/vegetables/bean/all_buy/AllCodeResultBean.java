package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;

/**
 * The group order code answer; pid is handed on as the "code" string extra.
 */
public class AllCodeResultBean implements Serializable {
    private String bcode;
    private String pid;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}

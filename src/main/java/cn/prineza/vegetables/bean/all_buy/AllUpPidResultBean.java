/*
 * Serializable pair of a String bcode and an int pid; an unset pid reads as 0, not null, unlike
 * the String pid in AllUpPidBean.
 */
package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class AllUpPidResultBean implements Serializable{

    private String bcode;
    private int pid;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}

package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;

/**
 * uparam of the request that removes a member from a group order.
 */
public class AllDelBean implements Serializable {
    private String pid;
    private String uid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

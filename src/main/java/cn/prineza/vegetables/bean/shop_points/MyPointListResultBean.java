/*
 * Pairs a bcode string with a MyPointListDataBean; MyPointListResponse carries it as its result.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * @Description:我的积分列表
 */

public class MyPointListResultBean implements Serializable {
    private String bcode;
    /**
     * Null until setData; the reference is kept, not copied.
     */
    private MyPointListDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public MyPointListDataBean getData() {
        return data;
    }

    public void setData(MyPointListDataBean data) {
        this.data = data;
    }
}

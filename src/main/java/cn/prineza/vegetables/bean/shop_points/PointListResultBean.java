/*
 * Pairs a bcode string with a PintListDataBean, and is the result inside PointListResponse.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * @Description:积分商品列表resultbean
 */

public class PointListResultBean implements Serializable {
    private String bcode;
    /**
     * Typed PintListDataBean, and null until setData is called.
     */
    private PintListDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public PintListDataBean getData() {
        return data;
    }

    public void setData(PintListDataBean data) {
        this.data = data;
    }
}

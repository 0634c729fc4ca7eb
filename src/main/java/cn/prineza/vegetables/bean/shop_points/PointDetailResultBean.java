/*
 * Pairs a bcode string with a PointDetailDataBean, and is the result inside PointDetailResponse.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * @Description:积分详情resultbean
 */

public class PointDetailResultBean implements Serializable {

    private String bcode;
    /**
     * Null until setData; the object is kept by reference.
     */
    private PointDetailDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public PointDetailDataBean getData() {
        return data;
    }

    public void setData(PointDetailDataBean data) {
        this.data = data;
    }
}

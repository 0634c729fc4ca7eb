/*
 * Pairs a bcode string with a PointInitDataBean, forming the result inside PointInitResponse.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * @Description:兑换积分初始化接口resultbean
 */

public class PointInitResultBean implements Serializable {
    private String bcode;
    /**
     * Null until setData, so readers must check it before use.
     */
    private PointInitDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public PointInitDataBean getData() {
        return data;
    }

    public void setData(PointInitDataBean data) {
        this.data = data;
    }
}

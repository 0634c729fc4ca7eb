/*
 * Wraps a bcode string and the points payload; PointsResponse exposes it through getResult().
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

public class PointResultBean implements Serializable {
    /**
     * Stored as text with no check; callers compare it themselves.
     */
    private String bcode;
    private PointDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public PointDataBean getData() {
        return data;
    }

    public void setData(PointDataBean data) {
        this.data = data;
    }
}

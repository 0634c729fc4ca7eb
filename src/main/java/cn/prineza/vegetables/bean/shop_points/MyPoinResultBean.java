/*
 * Pairs a bcode string with a MyPoinDataBean, forming the result that MyPointsResponse carries.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * @Description:我的积分resultbean
 */

public class MyPoinResultBean implements Serializable {

    private String bcode;
    /**
     * Null until setData; stored without copying.
     */
    private MyPoinDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public MyPoinDataBean getData() {
        return data;
    }

    public void setData(MyPoinDataBean data) {
        this.data = data;
    }
}

/*
 * Pairs an int uintegral with a MyPointIntegrallogBean, and is the data inside MyPoinResultBean.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * @Description:我的积分data
 */
public class MyPoinDataBean implements Serializable{

    /**
     * Defaults to 0 and is not computed from the entries in integrallog.
     */
    private int uintegral;
    private MyPointIntegrallogBean integrallog;

    public int getUintegral() {
        return uintegral;
    }

    public void setUintegral(int uintegral) {
        this.uintegral = uintegral;
    }

    public MyPointIntegrallogBean getIntegrallog() {
        return integrallog;
    }

    public void setIntegrallog(MyPointIntegrallogBean integrallog) {
        this.integrallog = integrallog;
    }
}

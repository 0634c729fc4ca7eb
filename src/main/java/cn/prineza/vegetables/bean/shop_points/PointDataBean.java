/*
 * Groups an int uintegral, a PointClassifyBean and a PointIntegralgoodsBean into one holder, each
 * with a plain getter and setter.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * @Description:积分商城data
 */

public class PointDataBean implements Serializable{

    /**
     * Defaults to 0; nothing here computes it from classify or integralgoods.
     */
    private int uintegral;
    private PointClassifyBean classify;
    /**
     * Null until set, and stored by reference like classify.
     */
    private PointIntegralgoodsBean integralgoods;

    public int getUintegral() {
        return uintegral;
    }

    public void setUintegral(int uintegral) {
        this.uintegral = uintegral;
    }

    public PointClassifyBean getClassify() {
        return classify;
    }

    public void setClassify(PointClassifyBean classify) {
        this.classify = classify;
    }

    public PointIntegralgoodsBean getIntegralgoods() {
        return integralgoods;
    }

    public void setIntegralgoods(PointIntegralgoodsBean integralgoods) {
        this.integralgoods = integralgoods;
    }
}

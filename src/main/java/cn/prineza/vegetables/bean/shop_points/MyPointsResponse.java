/*
 * Extends BaseResponse with one MyPoinResultBean result, which stays null until setResult is
 * called.
 */
package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.BaseResponse;

/**
 * @Description:我的积分
 */
public class MyPointsResponse extends BaseResponse {

    private MyPoinResultBean result;

    public MyPoinResultBean getResult() {
        return result;
    }

    public void setResult(MyPoinResultBean result) {
        this.result = result;
    }
}

/*
 * Extends BaseResponse with a PointListResultBean result, which is null until setResult is called.
 */
package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.BaseResponse;

/**
 * @Description:积分商品列表
 */

public class PointListResponse extends BaseResponse {
    private PointListResultBean result;

    public PointListResultBean getResult() {
        return result;
    }

    public void setResult(PointListResultBean result) {
        this.result = result;
    }
}

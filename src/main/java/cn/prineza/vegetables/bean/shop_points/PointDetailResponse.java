/*
 * Extends BaseResponse with a PointDetailResultBean result, which is null until setResult is
 * called.
 */
package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.BaseResponse;

/**
 * @Description:积分详情
 */

public class PointDetailResponse extends BaseResponse {
    private PointDetailResultBean result;

    public PointDetailResultBean getResult() {
        return result;
    }

    public void setResult(PointDetailResultBean result) {
        this.result = result;
    }
}

/*
 * Extends BaseResponse with a PointInitResultBean result, which stays null until setResult is
 * called.
 */
package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.BaseResponse;

/**
 * @Description:兑换积分初始化接口
 */

public class PointInitResponse extends BaseResponse {

    private PointInitResultBean result;

    public PointInitResultBean getResult() {
        return result;
    }

    public void setResult(PointInitResultBean result) {
        this.result = result;
    }
}

/*
 * Adds the points result to the fields of BaseResponse; the result stays null until setResult
 * stores one.
 */
package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.BaseResponse;

public class PointsResponse extends BaseResponse {
    private PointResultBean result;

    public PointResultBean getResult() {
        return result;
    }

    public void setResult(PointResultBean result) {
        this.result = result;
    }
}

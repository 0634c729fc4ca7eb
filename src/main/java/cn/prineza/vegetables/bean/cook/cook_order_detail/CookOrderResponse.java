/*
 * Extends BaseResponse with one DetailResultBean result, returned as stored and null until
 * setResult runs.
 */
package cn.prineza.vegetables.bean.cook.cook_order_detail;

import cn.prineza.vegetables.bean.BaseResponse;

public class CookOrderResponse extends BaseResponse {
    private DetailResultBean result;

    public DetailResultBean getResult() {
        return result;
    }

    public void setResult(DetailResultBean result) {
        this.result = result;
    }
}

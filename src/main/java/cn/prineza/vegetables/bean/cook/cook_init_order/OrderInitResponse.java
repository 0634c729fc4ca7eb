/*
 * Extends BaseResponse with one InitResultBean result, returned as stored and null until setResult
 * runs.
 */
package cn.prineza.vegetables.bean.cook.cook_init_order;

import cn.prineza.vegetables.bean.BaseResponse;

public class OrderInitResponse extends BaseResponse {
    private InitResultBean result;

    public InitResultBean getResult() {
        return result;
    }

    public void setResult(InitResultBean result) {
        this.result = result;
    }
}

/*
 * Extends BaseResponse with one CookerResultBean result, returned as stored and null until
 * setResult runs.
 */
package cn.prineza.vegetables.bean.cook.cook_order_list;

import cn.prineza.vegetables.bean.BaseResponse;

public class CookerListResponse extends BaseResponse {
    private CookerResultBean result;

    public CookerResultBean getResult() {
        return result;
    }

    public void setResult(CookerResultBean result) {
        this.result = result;
    }
}

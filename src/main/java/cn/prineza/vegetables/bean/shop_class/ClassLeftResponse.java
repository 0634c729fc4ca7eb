/*
 * Extends BaseResponse with one ClsLeftResultBean result, returned as stored and null until
 * setResult runs.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class ClassLeftResponse extends BaseResponse {
    private ClsLeftResultBean result;

    public ClsLeftResultBean getResult() {
        return result;
    }

    public void setResult(ClsLeftResultBean result) {
        this.result = result;
    }
}

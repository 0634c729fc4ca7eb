/*
 * Extends BaseResponse with one ClsRightResultBean result, returned as stored and null until
 * setResult runs.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class ClassRightResponse extends BaseResponse {
    private ClsRightResultBean result;

    public ClsRightResultBean getResult() {
        return result;
    }

    public void setResult(ClsRightResultBean result) {
        this.result = result;
    }
}

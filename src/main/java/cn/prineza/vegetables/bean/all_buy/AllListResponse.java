/*
 * Extends BaseResponse with one AllListResultBean result, whose data holds the AllListValuesBean
 * rows.
 */
package cn.prineza.vegetables.bean.all_buy;

import cn.prineza.vegetables.bean.BaseResponse;

public class AllListResponse extends BaseResponse{

    private AllListResultBean result;

    public AllListResultBean getResult() {
        return result;
    }

    public void setResult(AllListResultBean result) {
        this.result = result;
    }
}

/*
 * Extends BaseResponse with one ListResultBean result, returned as stored and null until setResult
 * runs.
 */
package cn.prineza.vegetables.bean.cook.cook_list;

import cn.prineza.vegetables.bean.BaseResponse;

public class CookListResponse extends BaseResponse {
    private ListResultBean result;

    public ListResultBean getResult() {
        return result;
    }

    public void setResult(ListResultBean result) {
        this.result = result;
    }
}

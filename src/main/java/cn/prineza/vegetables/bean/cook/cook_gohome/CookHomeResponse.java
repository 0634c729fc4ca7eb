/*
 * Extends BaseResponse with one CookResultBean result, returned as stored and null until setResult
 * runs.
 */
package cn.prineza.vegetables.bean.cook.cook_gohome;

import cn.prineza.vegetables.bean.BaseResponse;

public class CookHomeResponse extends BaseResponse {
    private CookResultBean result;

    public CookResultBean getResult() {
        return result;
    }

    public void setResult(CookResultBean result) {
        this.result = result;
    }
}

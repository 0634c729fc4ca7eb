/*
 * Pairs whatever BaseResponse carries with one TakeFoodResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.take_food;

import cn.prineza.vegetables.bean.BaseResponse;

public class TakeFoodResponse extends BaseResponse {

    private TakeFoodResultBean result;

    public TakeFoodResultBean getResult() {
        return result;
    }

    public void setResult(TakeFoodResultBean result) {
        this.result = result;
    }

}

/*
 * Pairs whatever BaseResponse carries with one TakeIntResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.take_init;

import cn.prineza.vegetables.bean.BaseResponse;

public class TakeIntResponse extends BaseResponse {

    private TakeIntResultBean result;

    public TakeIntResultBean getResult() {
        return result;
    }

    public void setResult(TakeIntResultBean result) {
        this.result = result;
    }

}

/*
 * Pairs whatever BaseResponse carries with one TakeUpResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.take_up_response;

import cn.prineza.vegetables.bean.BaseResponse;

public class TakeUpResponse extends BaseResponse {

    private TakeUpResultBean result;

    public TakeUpResultBean getResult() {
        return result;
    }

    public void setResult(TakeUpResultBean result) {
        this.result = result;
    }

}

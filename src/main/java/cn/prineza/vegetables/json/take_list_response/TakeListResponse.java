/*
 * Pairs whatever BaseResponse carries with one TakeListResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.take_list_response;

import cn.prineza.vegetables.bean.BaseResponse;

public class TakeListResponse extends BaseResponse {

    private TakeListResultBean result;

    public TakeListResultBean getResult() {
        return result;
    }

    public void setResult(TakeListResultBean result) {
        this.result = result;
    }

}

/*
 * Pairs whatever BaseResponse carries with one TakeSendResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.take_send_response;

import cn.prineza.vegetables.bean.BaseResponse;

public class TakeSendResponse extends BaseResponse {

    private TakeSendResultBean result;

    public TakeSendResultBean getResult() {
        return result;
    }

    public void setResult(TakeSendResultBean result) {
        this.result = result;
    }

}

/*
 * Pairs whatever BaseResponse carries with one PayResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.pay_response;

import cn.prineza.vegetables.bean.BaseResponse;

public class PayResponse extends BaseResponse {

    private PayResultBean result;

    public PayResultBean getResult() {
        return result;
    }

    public void setResult(PayResultBean result) {
        this.result = result;
    }

}

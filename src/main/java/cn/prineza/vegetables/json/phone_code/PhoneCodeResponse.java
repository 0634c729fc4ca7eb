/*
 * Pairs whatever BaseResponse carries with one PhoneResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.phone_code;

import cn.prineza.vegetables.bean.BaseResponse;

public class PhoneCodeResponse extends BaseResponse {

    private PhoneResultBean result;

    public PhoneResultBean getResult() {
        return result;
    }

    public void setResult(PhoneResultBean result) {
        this.result = result;
    }

}

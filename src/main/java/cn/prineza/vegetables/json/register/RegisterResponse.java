/*
 * Pairs whatever BaseResponse carries with one RegisterResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.register;

import cn.prineza.vegetables.bean.BaseResponse;

public class RegisterResponse extends BaseResponse {

    private RegisterResultBean result;

    public RegisterResultBean getResult() {
        return result;
    }

    public void setResult(RegisterResultBean result) {
        this.result = result;
    }

}

/*
 * Pairs whatever BaseResponse carries with one LoginResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.login;

import cn.prineza.vegetables.bean.BaseResponse;

public class LoginResponse extends BaseResponse {

    private LoginResultBean result;

    public LoginResultBean getResult() {
        return result;
    }

    public void setResult(LoginResultBean result) {
        this.result = result;
    }

}

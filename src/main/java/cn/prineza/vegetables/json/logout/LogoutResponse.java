/*
 * Pairs whatever BaseResponse carries with one LogoutResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.logout;

import cn.prineza.vegetables.bean.BaseResponse;

public class LogoutResponse extends BaseResponse {

    private LogoutResultBean result;

    public LogoutResultBean getResult() {
        return result;
    }

    public void setResult(LogoutResultBean result) {
        this.result = result;
    }

}

/*
 * Pairs whatever BaseResponse carries with one InfoResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.info;

import cn.prineza.vegetables.bean.BaseResponse;

public class InfoResponse extends BaseResponse {

    private InfoResultBean result;

    public InfoResultBean getResult() {
        return result;
    }

    public void setResult(InfoResultBean result) {
        this.result = result;
    }

}

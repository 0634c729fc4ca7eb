/*
 * Response envelope from BaseResponse that carries a WxResultBean as its result, exposed through a
 * plain getter and setter.
 */
package cn.prineza.vegetables.json.wx_response;

import cn.prineza.vegetables.bean.BaseResponse;

public class WxResponse extends BaseResponse {

    private WxResultBean result;

    public WxResultBean getResult() {
        return result;
    }

    public void setResult(WxResultBean result) {
        this.result = result;
    }

}

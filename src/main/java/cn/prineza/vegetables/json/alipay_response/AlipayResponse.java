/*
 * Adds an AlipayResultBean result to the fields of BaseResponse; it is null until setResult stores
 * one.
 */
package cn.prineza.vegetables.json.alipay_response;

import cn.prineza.vegetables.bean.BaseResponse;

public class AlipayResponse extends BaseResponse {

    private AlipayResultBean result;

    public AlipayResultBean getResult() {
        return result;
    }

    public void setResult(AlipayResultBean result) {
        this.result = result;
    }

}

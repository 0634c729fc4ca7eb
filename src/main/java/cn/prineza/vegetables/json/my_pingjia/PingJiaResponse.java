/*
 * Extends BaseResponse with one PingJiaResultBean field, reached through getResult and setResult.
 */
package cn.prineza.vegetables.json.my_pingjia;

import cn.prineza.vegetables.bean.BaseResponse;

public class PingJiaResponse extends BaseResponse {

    /**
     * Null until setResult is called, so getResult can return null.
     */
    private PingJiaResultBean result;

    public PingJiaResultBean getResult() {
        return result;
    }

    public void setResult(PingJiaResultBean result) {
        this.result = result;
    }

}

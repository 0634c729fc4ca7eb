/*
 * Pairs whatever BaseResponse carries with one GoodResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.take_good;

import cn.prineza.vegetables.bean.BaseResponse;

public class GoodResponse extends BaseResponse {

    private GoodResultBean result;

    public GoodResultBean getResult() {
        return result;
    }

    public void setResult(GoodResultBean result) {
        this.result = result;
    }

}

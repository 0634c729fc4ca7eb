/*
 * Pairs whatever BaseResponse carries with one TakeShopResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.take_shop;

import cn.prineza.vegetables.bean.BaseResponse;

public class TakeShopResponse extends BaseResponse {

    private TakeShopResultBean result;

    public TakeShopResultBean getResult() {
        return result;
    }

    public void setResult(TakeShopResultBean result) {
        this.result = result;
    }

}

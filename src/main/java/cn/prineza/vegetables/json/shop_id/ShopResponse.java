/*
 * Pairs whatever BaseResponse carries with one ShopResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.shop_id;

import cn.prineza.vegetables.bean.BaseResponse;

public class ShopResponse extends BaseResponse {

    private ShopResultBean result;

    public ShopResultBean getResult() {
        return result;
    }

    public void setResult(ShopResultBean result) {
        this.result = result;
    }

}

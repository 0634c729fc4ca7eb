/*
 * Pairs whatever BaseResponse carries with one ShopSearchResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.search_shop;

import cn.prineza.vegetables.bean.BaseResponse;

public class ShopSearchResponse extends BaseResponse {

    private ShopSearchResultBean result;

    public ShopSearchResultBean getResult() {
        return result;
    }

    public void setResult(ShopSearchResultBean result) {
        this.result = result;
    }

}

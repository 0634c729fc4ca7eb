/*
 * Adds a FavouriteResultBean result to BaseResponse; getResult() returns null until setResult
 * stores one.
 */
package cn.prineza.vegetables.json.favourite;

import cn.prineza.vegetables.bean.BaseResponse;

public class FavouriteResponse extends BaseResponse {

    private FavouriteResultBean result;

    public FavouriteResultBean getResult() {
        return result;
    }

    public void setResult(FavouriteResultBean result) {
        this.result = result;
    }

}

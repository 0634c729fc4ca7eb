/*
 * Adds the favourites-list result to BaseResponse; getResult() returns null until setResult stores
 * one.
 */
package cn.prineza.vegetables.json.fav_list;

import cn.prineza.vegetables.bean.BaseResponse;

public class FavListResponse extends BaseResponse {

    private FavListResultBean result;

    public FavListResultBean getResult() {
        return result;
    }

    public void setResult(FavListResultBean result) {
        this.result = result;
    }

}

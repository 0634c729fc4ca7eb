/*
 * Parallel to ShopDetailResponse but typed on ShopDetailResultBean01; it adds one result field to
 * BaseResponse, null until set.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class ShopDetailResponse01 extends BaseResponse {
    private ShopDetailResultBean01 result;

    public ShopDetailResultBean01 getResult() {
        return result;
    }

    public void setResult(ShopDetailResultBean01 result) {
        this.result = result;
    }
}

/*
 * Extends BaseResponse with a single ShopListResultBean result, which is null until setResult is
 * called.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

/**
 * @Description:商品订单列表
 */

public class ShopListResponse extends BaseResponse {
    private ShopListResultBean result;

    public ShopListResultBean getResult() {
        return result;
    }

    public void setResult(ShopListResultBean result) {
        this.result = result;
    }
}

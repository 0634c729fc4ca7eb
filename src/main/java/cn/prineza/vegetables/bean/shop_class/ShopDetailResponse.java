/*
 * BaseResponse subclass adding one ShopDetailResultBean result field, null until setResult runs;
 * it holds no other state.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class ShopDetailResponse extends BaseResponse {
    private ShopDetailResultBean result;

    public ShopDetailResultBean getResult() {
        return result;
    }

    public void setResult(ShopDetailResultBean result) {
        this.result = result;
    }
}

/*
 * BaseResponse subclass adding a ShopClaResultBean result, whose data holds a ShopClaDataBean with
 * a ShopClaValuesBean list.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class ShopClaOrderResponse extends BaseResponse {
    private ShopClaResultBean result;

    public ShopClaResultBean getResult() {
        return result;
    }

    public void setResult(ShopClaResultBean result) {
        this.result = result;
    }
}

/*
 * Adds one result field, null until set and typed FineResultBean rather than ShopFineResultBean,
 * to what BaseResponse already carries.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

/**
 * @Description:商品精选
 */

public class ShopFineResponse extends BaseResponse {

    private FineResultBean result;

    public FineResultBean getResult() {
        return result;
    }

    public void setResult(FineResultBean result) {
        this.result = result;
    }
}

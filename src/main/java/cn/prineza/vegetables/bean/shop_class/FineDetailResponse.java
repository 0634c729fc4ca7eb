/*
 * BaseResponse subclass that adds a single result field typed ShopFineResultBean, null until
 * setResult is called.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class FineDetailResponse extends BaseResponse {
    private ShopFineResultBean result;

    public ShopFineResultBean getResult() {
        return result;
    }

    public void setResult(ShopFineResultBean result) {
        this.result = result;
    }
}

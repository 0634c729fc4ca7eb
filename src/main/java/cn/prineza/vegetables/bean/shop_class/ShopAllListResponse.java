/*
 * BaseResponse subclass whose result leads through ShopAllResultBean and ShopAllDataBean to
 * ShopAllValuesBean records.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class ShopAllListResponse extends BaseResponse {
    private ShopAllResultBean result;

    public ShopAllResultBean getResult() {
        return result;
    }

    public void setResult(ShopAllResultBean result) {
        this.result = result;
    }
}

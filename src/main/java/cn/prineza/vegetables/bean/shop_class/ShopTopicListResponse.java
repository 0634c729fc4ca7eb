/*
 * Extends BaseResponse with a ShopTopicResultBean result that is null until set; ShopTopicResponse
 * uses TopicResultBean instead.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

/**
 * @Description:话题列表
 */

public class ShopTopicListResponse extends BaseResponse {

    private ShopTopicResultBean result;

    public ShopTopicResultBean getResult() {
        return result;
    }

    public void setResult(ShopTopicResultBean result) {
        this.result = result;
    }
}

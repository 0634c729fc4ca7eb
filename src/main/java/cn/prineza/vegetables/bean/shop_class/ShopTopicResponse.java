/*
 * Extends BaseResponse with a TopicResultBean result, unlike ShopTopicListResponse, which holds a
 * ShopTopicResultBean.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class ShopTopicResponse extends BaseResponse {

    private TopicResultBean result;

    public TopicResultBean getResult() {
        return result;
    }

    public void setResult(TopicResultBean result) {
        this.result = result;
    }
}

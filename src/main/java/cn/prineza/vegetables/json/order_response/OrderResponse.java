/*
 * Pairs whatever BaseResponse carries with one OrderResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.order_response;

import cn.prineza.vegetables.bean.BaseResponse;

public class OrderResponse extends BaseResponse {

    private OrderResultBean result;

    public OrderResultBean getResult() {
        return result;
    }

    public void setResult(OrderResultBean result) {
        this.result = result;
    }

}

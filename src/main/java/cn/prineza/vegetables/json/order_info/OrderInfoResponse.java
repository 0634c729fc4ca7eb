/*
 * Pairs whatever BaseResponse carries with one OrderInfoResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.order_info;

import cn.prineza.vegetables.bean.BaseResponse;

public class OrderInfoResponse extends BaseResponse {

    private OrderInfoResultBean result;

    public OrderInfoResultBean getResult() {
        return result;
    }

    public void setResult(OrderInfoResultBean result) {
        this.result = result;
    }

}

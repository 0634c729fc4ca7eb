/*
 * Pairs whatever BaseResponse carries with one OrderLogResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.order_logs;

import cn.prineza.vegetables.bean.BaseResponse;

public class OrderLogsResponse extends BaseResponse {

    private OrderLogResultBean result;

    public OrderLogResultBean getResult() {
        return result;
    }

    public void setResult(OrderLogResultBean result) {
        this.result = result;
    }

}

/*
 * BaseResponse subclass adding an OrderInitResultBean result, which leads through its data field
 * to OrderInitbDataBean.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class OrderInitResponse extends BaseResponse{
    private OrderInitResultBean result;

    public OrderInitResultBean getResult() {
        return result;
    }

    public void setResult(OrderInitResultBean result) {
        this.result = result;
    }
}

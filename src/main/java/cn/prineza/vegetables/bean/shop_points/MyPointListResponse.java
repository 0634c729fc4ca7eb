/*
 * Extends BaseResponse with a single MyPointListResultBean result, which is null until setResult
 * is called.
 */
package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.BaseResponse;

public class MyPointListResponse extends BaseResponse {

    private MyPointListResultBean result;

    public MyPointListResultBean getResult() {
        return result;
    }

    public void setResult(MyPointListResultBean result) {
        this.result = result;
    }
}

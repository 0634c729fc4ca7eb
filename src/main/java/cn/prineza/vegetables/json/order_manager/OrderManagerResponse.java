/*
 * Pairs whatever BaseResponse carries with one ManagerResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.order_manager;

import cn.prineza.vegetables.bean.BaseResponse;

public class OrderManagerResponse extends BaseResponse {

    private ManagerResultBean result;

    public ManagerResultBean getResult() {
        return result;
    }

    public void setResult(ManagerResultBean result) {
        this.result = result;
    }

}

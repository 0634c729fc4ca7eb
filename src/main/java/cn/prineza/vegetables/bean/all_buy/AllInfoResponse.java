/*
 * Extends BaseResponse with one AllInfoResultBean result, reached as result, then data, then
 * AllInfoDataBean's fields.
 */
package cn.prineza.vegetables.bean.all_buy;

import cn.prineza.vegetables.bean.BaseResponse;

public class AllInfoResponse extends BaseResponse{

    private AllInfoResultBean result;

    public AllInfoResultBean getResult() {
        return result;
    }

    public void setResult(AllInfoResultBean result) {
        this.result = result;
    }
}

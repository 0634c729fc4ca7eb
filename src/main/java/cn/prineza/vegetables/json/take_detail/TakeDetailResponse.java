/*
 * Pairs whatever BaseResponse carries with one TakeDetailResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.take_detail;

import cn.prineza.vegetables.bean.BaseResponse;

public class TakeDetailResponse extends BaseResponse {

    private TakeDetailResultBean result;

    public TakeDetailResultBean getResult() {
        return result;
    }

    public void setResult(TakeDetailResultBean result) {
        this.result = result;
    }

}

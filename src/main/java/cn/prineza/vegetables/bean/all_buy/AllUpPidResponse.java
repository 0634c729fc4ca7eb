/*
 * Extends BaseResponse with one AllUpPidResultBean result, which holds a bcode and an int pid.
 */
package cn.prineza.vegetables.bean.all_buy;

import cn.prineza.vegetables.bean.BaseResponse;

public class AllUpPidResponse extends BaseResponse{

    private AllUpPidResultBean result;

    public AllUpPidResultBean getResult() {
        return result;
    }

    public void setResult(AllUpPidResultBean result) {
        this.result = result;
    }
}

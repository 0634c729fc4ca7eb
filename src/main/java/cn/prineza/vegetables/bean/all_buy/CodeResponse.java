/*
 * Extends BaseResponse with one PutCodeResultBean result, the same bcode and int pid shape that
 * AllUpPidResponse carries.
 */
package cn.prineza.vegetables.bean.all_buy;

import cn.prineza.vegetables.bean.BaseResponse;

public class CodeResponse extends BaseResponse{

    private PutCodeResultBean result;

    public PutCodeResultBean getResult() {
        return result;
    }

    public void setResult(PutCodeResultBean result) {
        this.result = result;
    }
}

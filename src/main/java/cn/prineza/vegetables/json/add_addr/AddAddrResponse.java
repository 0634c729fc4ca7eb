/*
 * Adds the add-address result to BaseResponse; the result is null until setResult stores one.
 */
package cn.prineza.vegetables.json.add_addr;

import cn.prineza.vegetables.bean.BaseResponse;

public class AddAddrResponse extends BaseResponse {

    private AddResultBean result;

    public AddResultBean getResult() {
        return result;
    }

    public void setResult(AddResultBean result) {
        this.result = result;
    }

}

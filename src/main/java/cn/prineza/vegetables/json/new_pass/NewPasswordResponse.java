/*
 * Pairs whatever BaseResponse carries with the NewResultBean of its own package, which stays null
 * until setResult is called.
 */
package cn.prineza.vegetables.json.new_pass;

import cn.prineza.vegetables.bean.BaseResponse;

public class NewPasswordResponse extends BaseResponse {

    private NewResultBean result;

    public NewResultBean getResult() {
        return result;
    }

    public void setResult(NewResultBean result) {
        this.result = result;
    }

}

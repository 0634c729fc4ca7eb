/*
 * Adds a CodeResultBean result to BaseResponse; getResult() returns null until one is set.
 */
package cn.prineza.vegetables.json.code;

import cn.prineza.vegetables.bean.BaseResponse;

public class CodeResponse extends BaseResponse {

    private CodeResultBean result;

    public CodeResultBean getResult() {
        return result;
    }

    public void setResult(CodeResultBean result) {
        this.result = result;
    }

}

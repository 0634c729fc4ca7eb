/*
 * Extends BaseResponse with one AllCodeResultBean result, which stays null until setResult stores
 * it.
 */
package cn.prineza.vegetables.bean.all_buy;

import cn.prineza.vegetables.bean.BaseResponse;

//全员购物二维码返回参数
public class AllCodeResponse extends BaseResponse {

    private AllCodeResultBean result;

    public AllCodeResultBean getResult() {
        return result;
    }

    public void setResult(AllCodeResultBean result) {
        this.result = result;
    }
}

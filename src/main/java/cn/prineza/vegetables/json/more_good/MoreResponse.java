/*
 * Pairs whatever BaseResponse carries with one MoreResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.more_good;

import cn.prineza.vegetables.bean.BaseResponse;

public class MoreResponse extends BaseResponse {

    private MoreResultBean result;

    public MoreResultBean getResult() {
        return result;
    }

    public void setResult(MoreResultBean result) {
        this.result = result;
    }

}

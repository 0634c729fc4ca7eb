/*
 * Pairs whatever BaseResponse carries with one MyTakeResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.my_take;

import cn.prineza.vegetables.bean.BaseResponse;

public class MyTakeResponse extends BaseResponse {

    private MyTakeResultBean result;

    public MyTakeResultBean getResult() {
        return result;
    }

    public void setResult(MyTakeResultBean result) {
        this.result = result;
    }

}

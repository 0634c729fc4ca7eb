/*
 * Pairs whatever BaseResponse carries with one NoticeResultBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.my_notice;

import cn.prineza.vegetables.bean.BaseResponse;

public class NoticeResponse extends BaseResponse {

    private NoticeResultBean result;

    public NoticeResultBean getResult() {
        return result;
    }

    public void setResult(NoticeResultBean result) {
        this.result = result;
    }

}

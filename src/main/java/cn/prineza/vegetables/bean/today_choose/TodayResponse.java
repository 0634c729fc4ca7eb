/*
 * Adds the today result to BaseResponse; callers reach the themes through
 * getResult().getData().getValues().
 */
package cn.prineza.vegetables.bean.today_choose;

import cn.prineza.vegetables.bean.BaseResponse;

public class TodayResponse extends BaseResponse {
    private TodayResultBean result;

    public TodayResultBean getResult() {
        return result;
    }

    public void setResult(TodayResultBean result) {
        this.result = result;
    }
}

/*
 * Extends BaseResponse with one SeatInitResultBean, which wraps the bcode and the SeatInitDataBean
 * payload.
 */
package cn.prineza.vegetables.bean.seat;

import cn.prineza.vegetables.bean.BaseResponse;

public class SeatOrderInintResponse extends BaseResponse{
    private  SeatInitResultBean result;

    public SeatInitResultBean getResult() {
        return result;
    }

    public void setResult(SeatInitResultBean result) {
        this.result = result;
    }
}

/*
 * Extends BaseResponse with one SeatInfoResultBean, which in turn wraps the bcode and a
 * SeatInfoDataBean payload.
 */
package cn.prineza.vegetables.bean.seat;

import cn.prineza.vegetables.bean.BaseResponse;

public class SeatInfoResponse extends BaseResponse{
    private SeatInfoResultBean result;

    public SeatInfoResultBean getResult() {
        return result;
    }

    public void setResult(SeatInfoResultBean result) {
        this.result = result;
    }
}

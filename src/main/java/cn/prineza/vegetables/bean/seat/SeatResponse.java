/*
 * Extends BaseResponse with one SeatResultBean, the layer above SeatDataBean and its
 * SeatValuesBean list.
 */
package cn.prineza.vegetables.bean.seat;

import cn.prineza.vegetables.bean.BaseResponse;

public class SeatResponse extends BaseResponse{
    private SeatResultBean result;

    public SeatResultBean getResult() {
        return result;
    }

    public void setResult(SeatResultBean result) {
        this.result = result;
    }
}

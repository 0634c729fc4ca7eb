/*
 * Extends BaseResponse with one SeatListResultBean, the outer layer over the bcode and the seat
 * list data.
 */
package cn.prineza.vegetables.bean.seat;

import cn.prineza.vegetables.bean.BaseResponse;

public class SeatListResponse extends BaseResponse{
    private SeatListResultBean result;

    public SeatListResultBean getResult() {
        return result;
    }

    public void setResult(SeatListResultBean result) {
        this.result = result;
    }
}

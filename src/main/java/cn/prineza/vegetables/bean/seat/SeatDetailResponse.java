/*
 * Extends BaseResponse with a single SeatDetailResultBean, the outer layer above
 * SeatDetailDataBean and its lists.
 */
package cn.prineza.vegetables.bean.seat;

import cn.prineza.vegetables.bean.BaseResponse;

public class SeatDetailResponse extends BaseResponse{
    private SeatDetailResultBean result;

    public SeatDetailResultBean getResult() {
        return result;
    }

    public void setResult(SeatDetailResultBean result) {
        this.result = result;
    }
}

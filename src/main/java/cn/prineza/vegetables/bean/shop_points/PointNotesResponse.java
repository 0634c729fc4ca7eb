/*
 * Extends BaseResponse with a PointNoteResultBean result, which is null until setResult is called.
 */
package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.BaseResponse;

/**
 * @Description:积分说明
 */

public class PointNotesResponse extends BaseResponse {

    private PointNoteResultBean result;

    public PointNoteResultBean getResult() {
        return result;
    }

    public void setResult(PointNoteResultBean result) {
        this.result = result;
    }
}

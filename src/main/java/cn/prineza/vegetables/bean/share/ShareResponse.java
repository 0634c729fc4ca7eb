/*
 * Extends BaseResponse with a single ShareResultBean result, which in turn wraps bcode and the
 * ShareDataBean payload.
 */
package cn.prineza.vegetables.bean.share;

import cn.prineza.vegetables.bean.BaseResponse;

public class ShareResponse extends BaseResponse{
    private ShareResultBean result;

    public ShareResultBean getResult() {
        return result;
    }

    public void setResult(ShareResultBean result) {
        this.result = result;
    }
}

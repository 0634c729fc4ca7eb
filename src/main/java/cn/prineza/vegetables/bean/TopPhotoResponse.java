/*
 * Extends BaseResponse with one typed result field holding a TopPhotoResultBean.
 */
package cn.prineza.vegetables.bean;

public class TopPhotoResponse extends BaseResponse {
    private TopPhotoResultBean result;

    public TopPhotoResultBean getResult() {
        return result;
    }

    public void setResult(TopPhotoResultBean result) {
        this.result = result;
    }
}

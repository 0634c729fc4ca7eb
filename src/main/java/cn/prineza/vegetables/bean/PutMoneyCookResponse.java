/*
 * Extends BaseResponse with one typed result field holding a PutMoneyCookResultBean.
 */
package cn.prineza.vegetables.bean;

public class PutMoneyCookResponse extends BaseResponse {
    private PutMoneyCookResultBean result;

    public PutMoneyCookResultBean getResult() {
        return result;
    }

    public void setResult(PutMoneyCookResultBean result) {
        this.result = result;
    }
}

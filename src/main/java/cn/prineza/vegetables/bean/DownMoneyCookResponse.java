/*
 * Extends BaseResponse with one typed result field, a DownMoneyCookResultBean, reached through
 * getResult and setResult.
 */
package cn.prineza.vegetables.bean;

public class DownMoneyCookResponse extends BaseResponse {
    private DownMoneyCookResultBean result;

    public DownMoneyCookResultBean getResult() {
        return result;
    }

    public void setResult(DownMoneyCookResultBean result) {
        this.result = result;
    }
}

/*
 * Extends BaseResponse with one typed result field holding a MoneyResultBean.
 */
package cn.prineza.vegetables.bean;

public class MoneyResponse extends BaseResponse {
    private MoneyResultBean result;

    public MoneyResultBean getResult() {
        return result;
    }

    public void setResult(MoneyResultBean result) {
        this.result = result;
    }
}

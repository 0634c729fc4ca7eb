/*
 * Extends BaseResponse with one typed result field holding a ShopTakeResultBean.
 */
package cn.prineza.vegetables.bean;

public class ShopTakeResponse extends BaseResponse {
    private ShopTakeResultBean result;

    public ShopTakeResultBean getResult() {
        return result;
    }

    public void setResult(ShopTakeResultBean result) {
        this.result = result;
    }
}

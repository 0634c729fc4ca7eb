/*
 * Extends BaseResponse with one typed result field holding a FoodShopResultBean.
 */
package cn.prineza.vegetables.bean;

public class FoodShopResponse extends BaseResponse {
    private FoodShopResultBean result;

    public FoodShopResultBean getResult() {
        return result;
    }

    public void setResult(FoodShopResultBean result) {
        this.result = result;
    }
}

/*
 * Pairs whatever BaseResponse carries with one FoodResultBean result, which is null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.food_list;

import cn.prineza.vegetables.bean.BaseResponse;

public class FoodResponse extends BaseResponse {

    private FoodResultBean result;

    public FoodResultBean getResult() {
        return result;
    }

    public void setResult(FoodResultBean result) {
        this.result = result;
    }

}

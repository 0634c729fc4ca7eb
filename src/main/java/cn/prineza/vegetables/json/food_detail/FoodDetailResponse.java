/*
 * Adds the dish-detail result to BaseResponse; getResult() returns null until setResult stores
 * one.
 */
package cn.prineza.vegetables.json.food_detail;

import cn.prineza.vegetables.bean.BaseResponse;

public class FoodDetailResponse extends BaseResponse {

    private FoodDetailResultBean result;

    public FoodDetailResultBean getResult() {
        return result;
    }

    public void setResult(FoodDetailResultBean result) {
        this.result = result;
    }

}

/*
 * Pairs a bcode string with a FoodDetailDataBean payload for the food detail result.
 */
package cn.prineza.vegetables.json.food_detail;

import java.io.Serializable;

/**
 * 菜品详情
 * <p>
 * bcode业务状态
 */
public class FoodDetailResultBean implements Serializable {
    private String bcode;
    private FoodDetailDataBean data;


    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    /**
     * Null when no payload was set, so check it before reaching values.
     */
    public FoodDetailDataBean getData() {
        return data;
    }

    public void setData(FoodDetailDataBean data) {
        this.data = data;
    }
}

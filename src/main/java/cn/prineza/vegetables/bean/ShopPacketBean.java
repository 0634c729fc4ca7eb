/*
 * A serializable bundle of a list of FoodPackListBean entries, a list of string signs, and two
 * totals: a count and an amount of money.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;
import java.util.List;

public class ShopPacketBean implements Serializable {
    private List<FoodPackListBean> data;
    private List<String> foodSignList;
    /**
     * Both totals are plain stored values that nothing here recomputes from the lists, so whoever
     * changes the lists must update them too; the money total is a double and so is subject to
     * floating-point rounding.
     */
    private int allNumber;
    private double allMoney;

    public List<FoodPackListBean> getData() {
        return data;
    }

    public void setData(List<FoodPackListBean> data) {
        this.data = data;
    }

    public List<String> getFoodSignList() {
        return foodSignList;
    }

    public void setFoodSignList(List<String> foodSignList) {
        this.foodSignList = foodSignList;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }
}

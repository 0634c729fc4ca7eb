/*
 * Although named a response, this class only implements Serializable and does not extend
 * BaseResponse. It bundles a list of TakeFoodChangeSaveBean entries, a list of shop id strings,
 * and two totals, each with a plain getter and setter.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;
import java.util.List;

public class TakeFoodChangeSaveResponse implements Serializable {
    private List<TakeFoodChangeSaveBean> data;
    private List<String> shopIdList;
    /**
     * Like the money total below, this count is a stored value that nothing here derives from the
     * lists, so it must be kept in step with them by the caller.
     */
    private int allShopBugNumber;
    private double allShopBugMoney;

    public List<TakeFoodChangeSaveBean> getData() {
        return data;
    }

    public void setData(List<TakeFoodChangeSaveBean> data) {
        this.data = data;
    }

    public List<String> getShopIdList() {
        return shopIdList;
    }

    public void setShopIdList(List<String> shopIdList) {
        this.shopIdList = shopIdList;
    }

    public int getAllShopBugNumber() {
        return allShopBugNumber;
    }

    public void setAllShopBugNumber(int allShopBugNumber) {
        this.allShopBugNumber = allShopBugNumber;
    }

    public double getAllShopBugMoney() {
        return allShopBugMoney;
    }

    public void setAllShopBugMoney(double allShopBugMoney) {
        this.allShopBugMoney = allShopBugMoney;
    }
}

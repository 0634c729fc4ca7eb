/*
 * Pairs a bcode string with a ShopListDataBean, forming the result that ShopListResponse carries.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * @Description:商品列表
 */

public class ShopListResultBean  implements Serializable {

    private String bcode;
    /**
     * Null until setData; the object is shared, not copied.
     */
    private ShopListDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public ShopListDataBean getData() {
        return data;
    }

    public void setData(ShopListDataBean data) {
        this.data = data;
    }
}

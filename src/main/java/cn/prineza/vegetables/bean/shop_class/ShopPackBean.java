/*
 * Wraps one list of PakcShopBean under the name shop; the list is null until setShop and is stored
 * by reference.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:包装shop列表
 */

public class ShopPackBean implements Serializable {

    private List<PakcShopBean> shop;

    public List<PakcShopBean> getShop() {
        return shop;
    }

    public void setShop(List<PakcShopBean> shop) {
        this.shop = shop;
    }
}

/*
 * Holds one list of UpGoodssBean under goods; the list is stored by reference and is null until
 * setGoods.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:提交订单json
 */

public class UpOrderJson implements Serializable {

    private List<UpGoodssBean> goods;

    public List<UpGoodssBean> getGoods() {
        return goods;
    }

    public void setGoods(List<UpGoodssBean> goods) {
        this.goods = goods;
    }
}

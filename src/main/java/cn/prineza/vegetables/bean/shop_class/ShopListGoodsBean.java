package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * One goods line of a mall order.
 */
public class ShopListGoodsBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Pairs a bcode string with a ShopTopicDataBean; the accessors store and return the references
 * without copying.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * @Description:话题列表resultbean
 */

public class ShopTopicResultBean implements Serializable {
    private String bcode;
    /**
     * Null until setData, so callers check it before reading values.
     */
    private ShopTopicDataBean data;

    public ShopTopicDataBean getData() {
        return data;
    }

    public void setData(ShopTopicDataBean data) {
        this.data = data;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

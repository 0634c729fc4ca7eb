/*
 * Serializable pair of Strings, asrc and title, each set and read independently with no checks;
 * both are null until their setters run.
 */
package cn.prineza.vegetables.json.shop_id;

import java.io.Serializable;

public class ShopActsBean implements Serializable {

    /**
     * asrc : 优惠
     * title : 享受9折优惠
     */

    private String asrc;
    private String title;

    public String getAsrc() {
        return asrc;
    }

    public void setAsrc(String asrc) {
        this.asrc = asrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

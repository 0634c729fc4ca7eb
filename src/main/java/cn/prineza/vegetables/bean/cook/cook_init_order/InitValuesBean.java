package cn.prineza.vegetables.bean.cook.cook_init_order;

import java.io.Serializable;

/**
 * One service package of a chef; price is sent on as the order's paymoney.
 */
public class InitValuesBean implements Serializable {
    private String id;
    private String title;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

/*
 * Holds one cart shop: id, name, a list of item id strings, its PackBean items, a checked flag, an
 * int select and a double price.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * One shop in the mall cart with its items; select counts the checked items, price their sum.
 */
public class ShopBean implements Serializable {
    private String id;
    private String name;
    /**
     * packId and bean are kept separately; nothing here keeps the id list matching the items in
     * bean.
     */
    private List<String> packId;
    private List<PackBean> bean;
    private boolean checked;
    /**
     * Stored, not computed here, so it changes only through setSelect; the same holds for price
     * below, which changes only through setPrice.
     */
    private int select;
    private double price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPackId() {
        return packId;
    }

    public void setPackId(List<String> packId) {
        this.packId = packId;
    }

    public List<PackBean> getBean() {
        return bean;
    }

    public void setBean(List<PackBean> bean) {
        this.bean = bean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}

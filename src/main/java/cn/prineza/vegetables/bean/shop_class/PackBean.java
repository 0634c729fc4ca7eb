/*
 * Holds one cart item: id, title, image, sign, a double price, two ints amount and num, and a
 * check flag. Each field starts at its Java default, null, 0, 0.0 or false, until set.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * One goods item in the mall cart (PakcShopBean); check marks it for the order.
 */
public class PackBean implements Serializable {
    private String id;
    private String title;
    private String image;
    private String sign;
    private double price;
    /**
     * amount and num are separate ints, and nothing here keeps any link between them.
     */
    private int amount;
    private int num;
    /**
     * Starts false, so a new item stays unchecked until setCheck(true) runs.
     */
    private boolean check;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

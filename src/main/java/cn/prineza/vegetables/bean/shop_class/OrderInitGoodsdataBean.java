/*
 * Holds one goods line before a mall order is sent: id, sign, type, title, pic, a double price and
 * an int count.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * One goods line of a mall order before it is sent; type "5" marks a group buy.
 */
public class OrderInitGoodsdataBean implements Serializable {
    private String id;
    private String sign;
    /**
     * A string code, so test it with equals, for example "5".equals(type), which gives false
     * rather than throwing when type is null.
     */
    private String type;
    private String title;
    private String pic;
    /**
     * price and count are kept apart; a line total is their product, e.g. 2.5 times 3 gives 7.5,
     * worked out by the caller.
     */
    private double price;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

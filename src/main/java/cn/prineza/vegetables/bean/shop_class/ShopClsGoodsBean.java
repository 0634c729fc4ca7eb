/*
 * Adds per-line purchase data and a two-part review to the inherited title. Every accessor stores
 * or returns the field as it is, so price, count and the ratings are never clamped or validated.
 */
package cn.prineza.vegetables.bean.shop_class;

/**
 * One goods line of a mall order with the review the user gives it.
 */
public class ShopClsGoodsBean extends ShopListGoodsBean {
    private String id;
    private String pic;
    /**
     * Held as a double, so totals built from it carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    private double price;
    private int count;
    /**
     * Both ratings start at 0.0f, so an unrated line reads as zero.
     */
    private float ratingBar1;
    private float ratingBar2;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public float getRatingBar1() {
        return ratingBar1;
    }

    public void setRatingBar1(float ratingBar1) {
        this.ratingBar1 = ratingBar1;
    }

    public float getRatingBar2() {
        return ratingBar2;
    }

    public void setRatingBar2(float ratingBar2) {
        this.ratingBar2 = ratingBar2;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Holds a theme's id, title and picture strings plus its goods wrapper. That wrapper's values list
 * holds TodayGoodValuesBean entries, each carrying a quality badge.
 */
package cn.prineza.vegetables.bean.today_choose;

import java.io.Serializable;

/**
 * One theme of the day with its goods.
 */
public class TodayValuesBean implements Serializable {
    private String id;
    private String title;
    private String pic;
    /**
     * Nested one level deep, so reaching the goods list takes getGoods().getValues(), and either
     * step can return null.
     */
    private TodayGoodsBean goods;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public TodayGoodsBean getGoods() {
        return goods;
    }

    public void setGoods(TodayGoodsBean goods) {
        this.goods = goods;
    }
}

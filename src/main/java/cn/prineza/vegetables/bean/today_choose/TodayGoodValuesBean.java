package cn.prineza.vegetables.bean.today_choose;

import cn.prineza.vegetables.bean.shop_class.ShopAllValuesBean;

/**
 * One goods entry of a theme: the goods fields plus its quality badge picture.
 */
public class TodayGoodValuesBean extends ShopAllValuesBean {
    private String quality;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}

package cn.prineza.vegetables.bean.shop_class;

/**
 * One goods entry of a topic or flash sale list: the goods fields plus the count sold.
 */
public class ShopTopicValuesBean extends ShopAllValuesBean {
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}

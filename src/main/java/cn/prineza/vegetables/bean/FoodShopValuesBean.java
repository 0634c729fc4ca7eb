package cn.prineza.vegetables.bean;

import cn.prineza.vegetables.bean.shop_class.ShopTopicValuesBean;

/**
 * One goods entry of a canteen's shop list, the same shape as a topic's goods.
 */
public class FoodShopValuesBean extends ShopTopicValuesBean {
}

package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.dishs.FoodDishBean;

/**
 * One goods line of the order init request: sign and count.
 */
public class UpGoodssBean extends FoodDishBean {
}

package cn.prineza.vegetables.bean.cook.up_order_json;

import cn.prineza.vegetables.bean.dishs.FoodDishBean;

/**
 * One goods line of a mall order request: sign and count.
 */
public class OrderGoodsBean extends FoodDishBean {
}

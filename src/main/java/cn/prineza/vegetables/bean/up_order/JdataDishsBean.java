package cn.prineza.vegetables.bean.up_order;

import cn.prineza.vegetables.bean.dishs.FoodDishBean;

/**
 * One dish of a canteen order request: sign and count.
 */
public class JdataDishsBean extends FoodDishBean {
}

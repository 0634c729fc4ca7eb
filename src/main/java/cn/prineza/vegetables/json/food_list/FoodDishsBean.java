package cn.prineza.vegetables.json.food_list;

import cn.prineza.vegetables.json.food_detail.FoodDetailValuesBean;

/**
 * A dish of the menu list: the same dish as FoodDetailValuesBean.
 */
public class FoodDishsBean extends FoodDetailValuesBean {

}

package cn.prineza.vegetables.json.order_manager;

import cn.prineza.vegetables.json.order_info.OrderInfoDishsBean;

/**
 * A dish of an order in the list: the same order dish as OrderInfoDishsBean.
 */
public class ManagerDishsBean extends OrderInfoDishsBean {

}

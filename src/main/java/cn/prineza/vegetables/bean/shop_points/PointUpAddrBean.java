package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.cook.up_order_json.OrderAddrBean;

/**
 * The address block of a points exchange request.
 */
public class PointUpAddrBean extends OrderAddrBean {
}

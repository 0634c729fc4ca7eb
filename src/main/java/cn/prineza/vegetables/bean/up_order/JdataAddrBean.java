package cn.prineza.vegetables.bean.up_order;

import cn.prineza.vegetables.bean.cook.up_order_json.OrderAddrBean;

/**
 * The address block of a canteen order request.
 */
public class JdataAddrBean extends OrderAddrBean {
}

package cn.prineza.vegetables.bean.seat;

import cn.prineza.vegetables.bean.cook.up_order_json.OrderAddrBean;

/**
 * The address block of a seat booking request.
 */
public class SeatUpAddrBean extends OrderAddrBean {
}

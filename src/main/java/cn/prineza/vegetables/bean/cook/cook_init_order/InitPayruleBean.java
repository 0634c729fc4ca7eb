package cn.prineza.vegetables.bean.cook.cook_init_order;

import cn.prineza.vegetables.bean.seat.SeatInitPayruleBean;

/**
 * Which payment types the chef order takes ("1" = offered), the same shape as SeatInitPayruleBean.
 */
public class InitPayruleBean extends SeatInitPayruleBean {
}

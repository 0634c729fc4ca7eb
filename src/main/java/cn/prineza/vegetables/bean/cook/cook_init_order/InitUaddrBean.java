package cn.prineza.vegetables.bean.cook.cook_init_order;

import cn.prineza.vegetables.bean.AddressCookBean;

/**
 * One saved address of the user.
 */
public class InitUaddrBean extends AddressCookBean {
}

package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.AddressCookBean;

/**
 * One saved address of the user.
 */
public class OrderInitUaddrBean extends AddressCookBean {
}

package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.AddressCookBean;

/**
 * One saved address of the user.
 */
public class PointInitUaddrBean extends AddressCookBean {
}

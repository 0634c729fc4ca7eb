package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.shop_class.ClsRightValuesBean;

/**
 * One points goods category (id, title, pic), the same shape as a goods sub category.
 */
public class PointIntegrValuesBean extends ClsRightValuesBean {
}

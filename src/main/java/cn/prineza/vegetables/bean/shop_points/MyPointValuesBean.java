package cn.prineza.vegetables.bean.shop_points;

/**
 * One entry of the points history inside the points answer, the same shape as
 * MyPointListValuesBean.
 */
public class MyPointValuesBean extends MyPointListValuesBean {
}

package cn.prineza.vegetables.bean.shop_points;

/**
 * The points goods item being exchanged, the same shape as PointListValuesBean.
 */
public class PintInitValuesBean extends PointListValuesBean {
}

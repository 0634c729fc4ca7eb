package cn.prineza.vegetables.bean.shop_points;

/**
 * One points goods item of the points shop front page, the same shape as PointListValuesBean.
 */
public class PointClassValuesBean extends PointListValuesBean {
}

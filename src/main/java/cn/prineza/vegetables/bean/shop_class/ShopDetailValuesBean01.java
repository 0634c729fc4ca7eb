package cn.prineza.vegetables.bean.shop_class;

/**
 * The goods detail of a group buy, the same shape as ShopDetailValuesBean.
 */
public class ShopDetailValuesBean01 extends ShopDetailValuesBean {
}

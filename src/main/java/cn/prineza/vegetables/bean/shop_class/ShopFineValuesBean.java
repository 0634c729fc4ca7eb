package cn.prineza.vegetables.bean.shop_class;

/**
 * One goods entry of a brand.
 */
public class ShopFineValuesBean extends ShopAllValuesBean {
}

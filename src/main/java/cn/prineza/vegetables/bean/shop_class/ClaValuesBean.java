package cn.prineza.vegetables.bean.shop_class;

/**
 * One goods entry of a category list.
 */
public class ClaValuesBean extends ShopAllValuesBean {
}

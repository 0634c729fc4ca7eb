package cn.prineza.vegetables.json.take_detail;

import cn.prineza.vegetables.json.take_shop.TakeShopValuesBean;

/**
 * The thread shown in detail: the same thread as TakeShopValuesBean.
 */
public class TakeDetailvaluesBean extends TakeShopValuesBean {

}

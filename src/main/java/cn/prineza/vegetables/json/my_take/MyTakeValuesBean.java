package cn.prineza.vegetables.json.my_take;

import cn.prineza.vegetables.json.take_shop.TakeShopValuesBean;

/**
 * One of the user's own threads: the same thread as TakeShopValuesBean.
 */
public class MyTakeValuesBean extends TakeShopValuesBean {

}

package cn.prineza.vegetables.json.shop_id;

import java.io.Serializable;

/**
 * Has no fields; nothing reads payrule.
 */
public class ShopPayruleBean implements Serializable {

}

package cn.prineza.vegetables.json.shop_id;

import java.io.Serializable;

/**
 * Has no fields; nothing reads runtime.
 */
public class ShopRuntimeBean implements Serializable {

}

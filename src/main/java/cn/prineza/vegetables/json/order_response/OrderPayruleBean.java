package cn.prineza.vegetables.json.order_response;

import java.io.Serializable;

/**
 * Has no fields; nothing reads payrule.
 */
public class OrderPayruleBean implements Serializable {

}

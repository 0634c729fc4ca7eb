/*
 * Empty type with no fields or methods; the sample uaddr list that holds it is empty.
 */
package cn.prineza.vegetables.json.order_response;

public class OrderUaddrBean {
}

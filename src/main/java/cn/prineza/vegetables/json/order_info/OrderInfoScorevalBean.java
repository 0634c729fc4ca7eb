/*
 * Declares a class with no fields, methods or interfaces.
 */
package cn.prineza.vegetables.json.order_info;

public class OrderInfoScorevalBean {
}

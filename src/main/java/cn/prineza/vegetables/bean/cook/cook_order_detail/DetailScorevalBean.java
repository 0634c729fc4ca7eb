/*
 * Declares no fields or methods and, unlike the neighbouring beans, does not implement
 * Serializable.
 */
package cn.prineza.vegetables.bean.cook.cook_order_detail;

public class DetailScorevalBean {
}

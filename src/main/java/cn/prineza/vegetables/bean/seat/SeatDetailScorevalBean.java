/*
 * Declares no members and, unlike its neighbours, is not marked Serializable.
 */
package cn.prineza.vegetables.bean.seat;

public class SeatDetailScorevalBean {
}

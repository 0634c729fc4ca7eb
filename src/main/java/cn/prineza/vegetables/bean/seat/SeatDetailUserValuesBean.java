package cn.prineza.vegetables.bean.seat;

/**
 * The booking user of a seat order, the same shape as SeatUserValuesBean.
 */
public class SeatDetailUserValuesBean extends SeatUserValuesBean {
}

package cn.prineza.vegetables.bean.seat;

/**
 * One seat of a canteen, the same shape as SeatInitValuesBean.
 */
public class SeatInfoSeatValuesBean extends SeatInitValuesBean {
}

package cn.prineza.vegetables.bean.all_buy;

/**
 * One dish of a group order member, as submitted (SubDishsBean).
 */
public class AllInfoDishsBean extends SubDishsBean {
}

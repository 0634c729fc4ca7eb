package cn.prineza.vegetables.bean;

/**
 * jdata of the cancel and confirm requests: bill_no, optype and memo, the same shape as OrderBean.
 */
public class backBean extends OrderBean {
}

package cn.prineza.vegetables.bean.take;

/**
 * One picture of a reply, the same shape as TakeFilesBean.
 */
public class TakeContentFilesBean extends TakeFilesBean {
}

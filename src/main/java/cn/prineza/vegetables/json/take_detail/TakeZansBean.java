package cn.prineza.vegetables.json.take_detail;

import cn.prineza.vegetables.json.more_good.MoreValuesBean;

/**
 * A user who liked the thread: the same entry as MoreValuesBean.
 */
public class TakeZansBean extends MoreValuesBean {

}

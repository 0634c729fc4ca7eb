package cn.prineza.vegetables.bean.shop_points;

import cn.prineza.vegetables.bean.cook.up_order_json.OrderAddrBean;

/**
 * One exchange with the address the goods go to.
 */
public class PointDetailValuesBean extends PointNoteValuesBean {
    private OrderAddrBean addr;

    public OrderAddrBean getAddr() {
        return addr;
    }

    public void setAddr(OrderAddrBean addr) {
        this.addr = addr;
    }
}

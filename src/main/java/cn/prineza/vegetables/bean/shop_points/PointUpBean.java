/*
 * Carries the goods id and the address for a points exchange. The address is a PointUpAddrBean,
 * which adds nothing to OrderAddrBean.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * jdata of the points exchange request.
 */
public class PointUpBean implements Serializable {
    private String goods_id;
    private PointUpAddrBean addr;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public PointUpAddrBean getAddr() {
        return addr;
    }

    public void setAddr(PointUpAddrBean addr) {
        this.addr = addr;
    }
}

/*
 * Serializable record grouping a bill_no and an optype string with a list of EvaluateGoodsBean
 * entries, each holding an id, two double scores and content text.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

public class EvaluateBean implements Serializable{

    /**
     * The accessors keep the underscore, so the JavaBeans property name is bill_no.
     */
    private String bill_no;
    private String optype;
    private List<EvaluateGoodsBean> goods;

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public List<EvaluateGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<EvaluateGoodsBean> goods) {
        this.goods = goods;
    }

}

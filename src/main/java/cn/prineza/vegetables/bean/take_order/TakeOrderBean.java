/*
 * Collects one order review: the bill it refers to, an optype, text, two int scores and a list of
 * per-dish ratings. Each dish is a TakeOrderDishsBean, whose state 0 means not rated. The
 * accessors store and return values unchanged.
 */
package cn.prineza.vegetables.bean.take_order;

import java.io.Serializable;
import java.util.List;

/**
 * jdata of an order review.
 */
public class TakeOrderBean implements Serializable {
    private String bill_no;
    private String optype;
    private String content;
    /**
     * Both scores default to 0 and no range is enforced, so an unset score and a score of 0 look
     * the same.
     */
    private int dscore;
    private int sscore;
    private List<TakeOrderDishsBean> dishs;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDscore() {
        return dscore;
    }

    public void setDscore(int dscore) {
        this.dscore = dscore;
    }

    public int getSscore() {
        return sscore;
    }

    public void setSscore(int sscore) {
        this.sscore = sscore;
    }

    public List<TakeOrderDishsBean> getDishs() {
        return dishs;
    }

    public void setDishs(List<TakeOrderDishsBean> dishs) {
        this.dishs = dishs;
    }
}

/*
 * Holds three strings, asrc, subv and title, as one item of the acts list in OrderInfoContentBean.
 */
package cn.prineza.vegetables.json.order_info;

import java.io.Serializable;

public class OrderInfoActsBean implements Serializable {

    private String asrc;
    /**
     * subv is text, not a number, so any use in sums needs parsing first.
     */
    private String subv;
    private String title;

    public String getAsrc() {
        return asrc;
    }

    public void setAsrc(String asrc) {
        this.asrc = asrc;
    }

    public String getSubv() {
        return subv;
    }

    public void setSubv(String subv) {
        this.subv = subv;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

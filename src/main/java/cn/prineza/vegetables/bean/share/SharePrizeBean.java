/*
 * Serializable prize section of ShareDataBean: an int vcount beside a list of
 * SharePrizeValuesBean. The setter keeps the given list reference, and nothing ties vcount to the
 * list size.
 */
package cn.prineza.vegetables.bean.share;

import java.io.Serializable;
import java.util.List;

public class SharePrizeBean implements Serializable{
    private int vcount;
    private List<SharePrizeValuesBean> values;

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<SharePrizeValuesBean> getValues() {
        return values;
    }

    public void setValues(List<SharePrizeValuesBean> values) {
        this.values = values;
    }
}

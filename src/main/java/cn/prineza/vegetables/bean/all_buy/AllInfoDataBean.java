/*
 * Serializable holder with a double money, an int vcount, a list of AllDataValuesBean records and
 * a nested AllInfoChildBean that carries its own vcount and list.
 */
package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class AllInfoDataBean implements Serializable{

    private double money;
    private int vcount;
    private List<AllDataValuesBean> values;
    /**
     * Null unless setChild is called; its vcount is separate from the one on this object, and
     * nothing here keeps them in step.
     */
    private AllInfoChildBean child;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<AllDataValuesBean> getValues() {
        return values;
    }

    public void setValues(List<AllDataValuesBean> values) {
        this.values = values;
    }

    public AllInfoChildBean getChild() {
        return child;
    }

    public void setChild(AllInfoChildBean child) {
        this.child = child;
    }
}

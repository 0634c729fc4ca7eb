/*
 * Serializable holder for one list of SubDishsBean named dishs; the list reference is stored and
 * returned as given.
 */
package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class SubmitBean implements Serializable{

    private List<SubDishsBean> dishs;

    public List<SubDishsBean> getDishs() {
        return dishs;
    }

    public void setDishs(List<SubDishsBean> dishs) {
        this.dishs = dishs;
    }
}

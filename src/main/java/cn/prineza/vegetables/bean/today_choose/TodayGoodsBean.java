/*
 * Wraps the goods list of one theme; getValues() returns the stored list, which is null until it
 * is set.
 */
package cn.prineza.vegetables.bean.today_choose;

import java.io.Serializable;
import java.util.List;

public class TodayGoodsBean implements Serializable {
    private List<TodayGoodValuesBean> values;

    public List<TodayGoodValuesBean> getValues() {
        return values;
    }

    public void setValues(List<TodayGoodValuesBean> values) {
        this.values = values;
    }
}

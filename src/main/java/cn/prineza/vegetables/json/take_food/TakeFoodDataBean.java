/*
 * Holds an int vcount and a list of TakeFoodValuesBean items, which TakeFoodResultBean carries as
 * its data.
 */
package cn.prineza.vegetables.json.take_food;

import java.io.Serializable;
import java.util.List;

public class TakeFoodDataBean implements Serializable {

    /**
     * vcount : 1
     * values : [{"content":"sdsafsadfsdf","threadid":"9bf8cb76-4426-40f0-a1be-8a300781d172","createtime":"2016-10-26 10:11:12","atta":[{"imgfull":"/originalpic/7cc63298-092b-41d1-8cea-4a2cfbb7bad6.jpg","imgsmall":"/minpic/7cc63298-092b-41d1-8cea-4a2cfbb7bad6.jpg"}],"iszan":1,"title":"sdfsdf","vcnt":5,"replycount":0}]
     */

    private int vcount;

    /**
     * vcount is stored on its own; setValues does not update it, so it can differ from
     * values.size().
     */
    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    /**
     * Returns the stored list itself, whose field is declared below these accessors; it is null
     * until setValues is called.
     */
    public List<TakeFoodValuesBean> getValues() {
        return values;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list show through this bean.
     */
    public void setValues(List<TakeFoodValuesBean> values) {
        this.values = values;
    }

    /**
     * content : sdsafsadfsdf
     * threadid : 9bf8cb76-4426-40f0-a1be-8a300781d172
     * createtime : 2016-10-26 10:11:12
     * atta : [{"imgfull":"/originalpic/7cc63298-092b-41d1-8cea-4a2cfbb7bad6.jpg","imgsmall":"/minpic/7cc63298-092b-41d1-8cea-4a2cfbb7bad6.jpg"}]
     * iszan : 1
     * title : sdfsdf
     * vcnt : 5
     * replycount : 0
     */

    private List<TakeFoodValuesBean> values;
}

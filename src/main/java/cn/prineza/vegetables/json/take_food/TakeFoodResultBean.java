/*
 * Top-level bean of the take_food group: a String bcode plus a TakeFoodDataBean that holds vcount
 * and the values list.
 */
package cn.prineza.vegetables.json.take_food;

import java.io.Serializable;

public class TakeFoodResultBean implements Serializable {

    /**
     * bcode : 5
     * data : {"vcount":1,"values":[{"content":"sdsafsadfsdf","threadid":"9bf8cb76-4426-40f0-a1be-8a300781d172","createtime":"2016-10-26 10:11:12","atta":[{"imgfull":"/originalpic/7cc63298-092b-41d1-8cea-4a2cfbb7bad6.jpg","imgsmall":"/minpic/7cc63298-092b-41d1-8cea-4a2cfbb7bad6.jpg"}],"iszan":1,"title":"sdfsdf","vcnt":5,"replycount":0}]}
     */

    private String bcode;
    private TakeFoodDataBean data;

    /**
     * bcode is text even when it looks numeric, so code comparing it to a number must parse it
     * first.
     */
    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public TakeFoodDataBean getData() {
        return data;
    }

    public void setData(TakeFoodDataBean data) {
        this.data = data;
    }
}

/*
 * Pairs a bcode string with a TopicDataBean; ShopTopicResponse carries it as its result.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class TopicResultBean implements Serializable {

    private String bcode;
    /**
     * Null until setData is called.
     */
    private TopicDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public TopicDataBean getData() {
        return data;
    }

    public void setData(TopicDataBean data) {
        this.data = data;
    }
}

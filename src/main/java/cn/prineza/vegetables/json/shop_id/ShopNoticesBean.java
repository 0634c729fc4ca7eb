/*
 * Holds the text of one shop notice with no checks; content is null until set.
 */
package cn.prineza.vegetables.json.shop_id;

import java.io.Serializable;

public class ShopNoticesBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}

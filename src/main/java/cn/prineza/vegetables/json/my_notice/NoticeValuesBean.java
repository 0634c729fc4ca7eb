/*
 * Holds one notice as read-only text: with private fields, getters only and no constructor, values
 * arrive only by deserialization or reflection.
 */
package cn.prineza.vegetables.json.my_notice;

import java.io.Serializable;

/**
 * One notice.
 */
public class NoticeValuesBean implements Serializable {

    private String title;
    private String content;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}

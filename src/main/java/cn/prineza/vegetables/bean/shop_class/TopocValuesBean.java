/*
 * Holds a front-page topic as three strings with plain accessors; nothing is validated, and unset
 * fields stay null.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * One topic of the mall front page.
 */
public class TopocValuesBean implements Serializable {
    /**
     * The id is a String, so comparing ids needs equals(), not ==.
     */
    private String id;
    private String title;
    private String mastermap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMastermap() {
        return mastermap;
    }

    public void setMastermap(String mastermap) {
        this.mastermap = mastermap;
    }
}

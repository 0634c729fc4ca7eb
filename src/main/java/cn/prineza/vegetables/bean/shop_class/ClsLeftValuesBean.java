/*
 * Holds an id and title pair; ClsRightValuesBean extends it with a pic, so any change here reaches
 * the sub category type too.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * One top level goods category.
 */
public class ClsLeftValuesBean implements Serializable {
    private String id;
    private String title;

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
}

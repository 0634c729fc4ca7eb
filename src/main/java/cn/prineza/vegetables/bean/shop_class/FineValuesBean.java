/*
 * Holds one brand as three strings, id, title and pic; it has the same fields as
 * ClsRightValuesBean but does not share its type.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

/**
 * One brand of the brand list.
 */
public class FineValuesBean implements Serializable {
    private String id;
    private String title;
    private String pic;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

/*
 * Wraps the single pic string of a banner; it stays null until setPic runs.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * One banner picture.
 */
public class TopPhotoValuesBean implements Serializable {
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

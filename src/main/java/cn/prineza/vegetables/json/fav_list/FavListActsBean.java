/*
 * Serializable pair of strings, asrc and title, for one activity entry; both start as null and the
 * setters store any value unchanged, including null.
 */
package cn.prineza.vegetables.json.fav_list;

/**
 * 活动列表
 */

public class FavListActsBean implements java.io.Serializable {
    private String asrc;
    private String title;

    public String getAsrc() {
        return asrc;
    }

    public void setAsrc(String asrc) {
        this.asrc = asrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

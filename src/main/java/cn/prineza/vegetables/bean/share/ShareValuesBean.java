/*
 * Holds an id plus stime and etime strings; nothing here parses the times, so any comparison has
 * to work on the text or parse it first.
 */
package cn.prineza.vegetables.bean.share;

import java.io.Serializable;

/**
 * One lottery period; the times are "date time" strings.
 */
public class ShareValuesBean implements Serializable {
    private String id;
    /**
     * Comparing the raw strings orders them by time only when both use the same fixed-width,
     * zero-padded format.
     */
    private String stime;
    private String etime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }
}

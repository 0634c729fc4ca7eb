/*
 * Serializable flat record for one SharePrizeBean entry: four int fields (icount, pdata, pno,
 * tcount) and two strings (pic, title), each with a plain getter and setter.
 */
package cn.prineza.vegetables.bean.share;

import java.io.Serializable;

public class SharePrizeValuesBean implements Serializable{
    /**
     * The int fields read 0 until set and cannot hold null, so a field never set cannot be told
     * apart from one set to 0; pic and title read null instead.
     */
    private int icount;
    private int pdata;
    private String pic;
    private int pno;
    private int tcount;
    private String title;

    public int getIcount() {
        return icount;
    }

    public void setIcount(int icount) {
        this.icount = icount;
    }

    public int getPdata() {
        return pdata;
    }

    public void setPdata(int pdata) {
        this.pdata = pdata;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPno() {
        return pno;
    }

    public void setPno(int pno) {
        this.pno = pno;
    }

    public int getTcount() {
        return tcount;
    }

    public void setTcount(int tcount) {
        this.tcount = tcount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds three ints, islogin, iszan and vcount, and two lists, zans and values, which
 * TakeDetailResultBean carries as its data.
 */
package cn.prineza.vegetables.json.take_detail;

import java.io.Serializable;
import java.util.List;

public class TakeDetailDataBean implements Serializable {

    /**
     * These ints read 0 until set, so an unset islogin or iszan cannot be told from an explicit 0.
     */
    private int islogin;
    private int iszan;
    private int vcount;

    /**
     * Both lists are held by reference and are null until set; vcount is not derived from either.
     */
    private List<TakeZansBean> zans;
    private List<TakeDetailvaluesBean> values;

    public int getIslogin() {
        return islogin;
    }

    public int getIszan() {
        return iszan;
    }

    public void setIszan(int iszan) {
        this.iszan = iszan;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<TakeZansBean> getZans() {
        return zans;
    }

    public void setZans(List<TakeZansBean> zans) {
        this.zans = zans;
    }

    public List<TakeDetailvaluesBean> getValues() {
        return values;
    }

    public void setValues(List<TakeDetailvaluesBean> values) {
        this.values = values;
    }
}

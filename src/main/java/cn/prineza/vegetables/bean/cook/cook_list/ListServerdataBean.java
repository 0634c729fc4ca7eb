/*
 * Serializable entry with String starttime, endtime and point; ListValuesBean holds a list of
 * these as its serverdata.
 */
package cn.prineza.vegetables.bean.cook.cook_list;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class ListServerdataBean implements Serializable{


    /**
     * Both times stay Strings, so any comparison between starttime and endtime is left to callers.
     */
    private String endtime;
    private String point;
    private String starttime;

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}

/*
 * Holds three strings, one entry of the MoreDataBean list, each read and written through its own
 * getter and setter; all start null.
 */
package cn.prineza.vegetables.json.more_good;

import java.io.Serializable;

public class MoreValuesBean implements Serializable {

    private String nickname;
    private String pic;
    /**
     * optime is kept as raw text, so any date handling needs parsing by the caller.
     */
    private String optime;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

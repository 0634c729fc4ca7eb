/*
 * Holds one reply: poster id, picture, name, time and text, plus a like count and a like flag,
 * each with a plain getter and setter and no checks.
 */
package cn.prineza.vegetables.json.take_list_response;

import java.io.Serializable;

/**
 * One reply to a thread. kong is set to "" on the placeholder row shown when there are no replies.
 */
public class TakeListValuesBean implements Serializable {

    /**
     * id is text, so ids compare with equals, not ==.
     */
    private String id;
    private String pic;
    private String nickname;
    private String create_time;
    private String content;
    /**
     * zcount and iszan are ints with no range check, and nothing here keeps them in step; both
     * read 0 when never set.
     */
    private int zcount;
    private int iszan;
    /**
     * kong stays null unless set; nothing in this class reads it.
     */
    private String kong;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getZcount() {
        return zcount;
    }

    public void setZcount(int zcount) {
        this.zcount = zcount;
    }

    public int getIszan() {
        return iszan;
    }

    public void setIszan(int iszan) {
        this.iszan = iszan;
    }

    public String getKong() {
        return kong;
    }

    public void setKong(String kong) {
        this.kong = kong;
    }

}

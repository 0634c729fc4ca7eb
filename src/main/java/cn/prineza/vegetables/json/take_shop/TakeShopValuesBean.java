/*
 * Holds one forum thread: who posted it and when, its title and text, three counters, a like flag
 * and a list of picture beans, each with a plain getter and setter. MyTakeValuesBean and
 * TakeDetailvaluesBean extend it with no members of their own, so a field added, removed or
 * renamed here changes both of them too.
 */
package cn.prineza.vegetables.json.take_shop;

import cn.prineza.vegetables.json.take_detail.TakeDetailFilesBean;
import java.io.Serializable;
import java.util.List;

/**
 * One forum thread. iszan is 1 when the user has liked it.
 */
public class TakeShopValuesBean implements Serializable {

    /**
     * id is text, so compare ids with equals, not ==.
     */
    private String id;
    private String pic;
    private String nickname;
    private String create_time;
    private String title;
    private String content;
    /**
     * The three counters are plain ints with no range check and read 0 when never set; nothing
     * here keeps upcount in step with iszan.
     */
    private int viewcount;
    private int rpcount;
    private int upcount;
    private int iszan;
    /**
     * files is null until set, and the setter keeps the caller's list reference, not a copy; each
     * TakeDetailFilesBean gives one picture's path.
     */
    private List<TakeDetailFilesBean> files;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getViewcount() {
        return viewcount;
    }

    public void setViewcount(int viewcount) {
        this.viewcount = viewcount;
    }

    public int getRpcount() {
        return rpcount;
    }

    public void setRpcount(int rpcount) {
        this.rpcount = rpcount;
    }

    public int getUpcount() {
        return upcount;
    }

    public void setUpcount(int upcount) {
        this.upcount = upcount;
    }

    public int getIszan() {
        return iszan;
    }

    public void setIszan(int iszan) {
        this.iszan = iszan;
    }

    public List<TakeDetailFilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<TakeDetailFilesBean> files) {
        this.files = files;
    }

}

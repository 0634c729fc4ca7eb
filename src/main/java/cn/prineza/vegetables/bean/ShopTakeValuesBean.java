/*
 * Carries one review: nickname, pic, optime, content text and a score, each a plain field with its
 * own getter and setter.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * One review of a goods item.
 */
public class ShopTakeValuesBean implements Serializable {
    private String nickname;
    private String pic;
    /**
     * Stays a string as given; nothing here parses it or checks its format.
     */
    private String optime;
    private String content;
    /**
     * A float, so a score that was never set reads 0.0f, the same as a real zero score.
     */
    private float score;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}

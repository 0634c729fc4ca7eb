/*
 * Carries the user's profile as plain fields with a getter and setter for each; nothing is
 * checked, trimmed or converted on the way in or out.
 */
package cn.prineza.vegetables.json.info;

import java.io.Serializable;

/**
 * The logged-in user. money is text, as it is shown and stored as it comes.
 */
public class InfoValuesBean implements Serializable {

    /**
     * uid is kept as text, so ids compare with equals, not ==.
     */
    private String uid;
    private String nickname;
    private String phone;
    /**
     * pic is held as text only; nothing here loads or checks it.
     */
    private String pic;
    private String sign;
    private String money;
    /**
     * pj and score are plain ints with no range check; both read 0 when never set.
     */
    private int pj;
    private int score;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPj() {
        return pj;
    }

    public void setPj(int pj) {
        this.pj = pj;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

}

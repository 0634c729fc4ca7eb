/*
 * Holds a nickname and a phone string, each null until set; SeatDetailUserValuesBean extends it
 * without adding fields.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

/**
 * The user's name and phone for a seat booking.
 */
public class SeatUserValuesBean implements Serializable {
    private String nickname;
    private String phone;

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
}

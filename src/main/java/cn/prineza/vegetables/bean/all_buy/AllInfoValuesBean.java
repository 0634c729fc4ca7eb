/*
 * Holds one group order member: a record id, the member's user_id and nickname, and the list of
 * dishes that member picked.
 */
package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;
import java.util.List;

/**
 * One member of a group order with the dishes the member picked.
 */
public class AllInfoValuesBean implements Serializable {
    private String id;
    private String user_id;
    private String nickname;
    /**
     * The getter hands back this same list, so adding or removing dishes through it changes the
     * member's record; it is null until setDishs runs.
     */
    private List<AllInfoDishsBean> dishs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<AllInfoDishsBean> getDishs() {
        return dishs;
    }

    public void setDishs(List<AllInfoDishsBean> dishs) {
        this.dishs = dishs;
    }
}

/*
 * Result of adding a favourite, carrying only a bcode string that stays null until setBcode is
 * called.
 */
package cn.prineza.vegetables.json.favourite;

import java.io.Serializable;

/**
 * 添加收藏结果
 * bcode业务状态
 */

public class FavouriteResultBean implements Serializable{

    private String bcode;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

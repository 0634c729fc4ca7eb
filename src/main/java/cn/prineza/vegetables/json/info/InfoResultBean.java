/*
 * Wraps an InfoDataBean payload with a bcode string for the search result.
 */
package cn.prineza.vegetables.json.info;

import java.io.Serializable;

/**
 * 店铺列表左侧搜索，食物搜索结果
 * bcode业务状态
 */
public class InfoResultBean implements Serializable {
    private String bcode;
    private InfoDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    /**
     * Null when no payload was set; check it before reading values or vcount.
     */
    public InfoDataBean getData() {
        return data;
    }

    public void setData(InfoDataBean data) {
        this.data = data;
    }
}

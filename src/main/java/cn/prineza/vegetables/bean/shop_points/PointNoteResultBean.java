/*
 * Pairs a bcode string with a PointNoteDataBean, forming the result inside PointNotesResponse.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;

/**
 * @Description:积分说明
 */

public class PointNoteResultBean implements Serializable {

    private String bcode;
    /**
     * Null until setData; stored by reference.
     */
    private PointNoteDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public PointNoteDataBean getData() {
        return data;
    }

    public void setData(PointNoteDataBean data) {
        this.data = data;
    }
}

/*
 * Serializable record of a content string, two double scores (dscore, sscore) and an id, the same
 * fields EvaluateGoodsBean holds, with no conversion between the two types here.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class ShopClaScorevalBean implements Serializable{
    private String content;
    /**
     * Scores read 0.0 until set and have no range check.
     */
    private double dscore;
    private double sscore;
    private String id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getDscore() {
        return dscore;
    }

    public void setDscore(double dscore) {
        this.dscore = dscore;
    }

    public double getSscore() {
        return sscore;
    }

    public void setSscore(double sscore) {
        this.sscore = sscore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

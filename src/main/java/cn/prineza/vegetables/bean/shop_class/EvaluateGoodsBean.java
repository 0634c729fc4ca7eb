/*
 * Serializable per-item record for the goods list of EvaluateBean: a string id, two double scores
 * (dscore, sscore) and a content string. ShopClaScorevalBean holds the same four fields. No range
 * is enforced on the scores, which read 0.0 until set.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;

public class EvaluateGoodsBean implements Serializable{

    private String id;
    private double dscore;
    private double sscore;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Holds one canteen review: the reviewer's name and time, two content texts, three scores kept as
 * strings and the names of the dishes, each with a plain getter and setter.
 */
package cn.prineza.vegetables.json.take_food;

import java.io.Serializable;
import java.util.List;

/**
 * One review of a canteen. The scores are text: score "0" to "5"; dishs are the dish names.
 */
public class TakeFoodValuesBean implements Serializable {

    private String nickname;
    private String optime;
    private String ucontent;
    private String mcontent;
    /**
     * The scores stay strings, so any use as numbers needs parsing, e.g. Integer.parseInt("4")
     * gives 4, while a null or non-numeric value throws NumberFormatException.
     */
    private String score;
    private String dscore;
    private String sscore;
    /**
     * dishs is null until set, and the setter keeps the caller's list reference, not a copy.
     */
    private List<String> dishs;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getUcontent() {
        return ucontent;
    }

    public void setUcontent(String ucontent) {
        this.ucontent = ucontent;
    }

    public String getMcontent() {
        return mcontent;
    }

    public void setMcontent(String mcontent) {
        this.mcontent = mcontent;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDscore() {
        return dscore;
    }

    public void setDscore(String dscore) {
        this.dscore = dscore;
    }

    public String getSscore() {
        return sscore;
    }

    public void setSscore(String sscore) {
        this.sscore = sscore;
    }

    public List<String> getDishs() {
        return dishs;
    }

    public void setDishs(List<String> dishs) {
        this.dishs = dishs;
    }

}

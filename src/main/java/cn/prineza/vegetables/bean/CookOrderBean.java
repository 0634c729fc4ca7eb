/*
 * A serializable data object with five string fields: a bill number, an operation type, two scores
 * (sscore and dscore) and a text content, each with a getter and setter.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

public class CookOrderBean implements Serializable {
    private String bill_no;
    private String optype;
    /**
     * The scores are stored as strings, so callers must parse them before doing any arithmetic.
     */
    private String sscore;
    private String dscore;
    private String content;

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

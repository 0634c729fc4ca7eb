/*
 * Holds one entry of the PingJiaDataBean list: seven string fields plus two float scores, sscore
 * and dscore. Each field has a plain getter and setter, with the accessors split before and after
 * the field block. Strings start null and the floats start at 0.0f.
 */
package cn.prineza.vegetables.json.my_pingjia;

import java.io.Serializable;

public class PingJiaValuesBean implements Serializable {
    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getUcontent() {
        return ucontent;
    }

    public void setUcontent(String ucontent) {
        this.ucontent = ucontent;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    /**
     * Returns whatever was last set, or 0.0f if never set, which a caller cannot tell apart from a
     * real zero score.
     */
    public float getSscore() {
        return sscore;
    }

    public void setSscore(float sscore) {
        this.sscore = sscore;
    }

    private String bill_no;
    private String ucontent;
    private String optime;
    /**
     * Scores are binary floats, so a value such as 4.1 is stored only approximately and exact
     * equality checks can fail.
     */
    private float sscore;
    private String mcontent;
    private String cid;
    private float dscore;
    private String ctitle;
    private String clogo;

    public String getMcontent() {
        return mcontent;
    }

    public void setMcontent(String mcontent) {
        this.mcontent = mcontent;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * dscore follows the same rules as sscore: 0.0f by default and no range check on set.
     */
    public float getDscore() {
        return dscore;
    }

    public void setDscore(float dscore) {
        this.dscore = dscore;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }
}

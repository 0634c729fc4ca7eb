/*
 * Serializable row with clogo, createtime, ctitle, nickname, paymoney, peoplecount, pid and
 * status, each behind a plain getter and setter with no checks.
 */
package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class AllListValuesBean implements Serializable{

    private String clogo;
    /**
     * Kept as a String, so any parsing or ordering of the time is left to callers.
     */
    private String createtime;
    private String ctitle;
    private String nickname;
    /**
     * A double, so amounts such as 0.1 plus 0.2 sum to 0.30000000000000004; round before comparing
     * or showing totals.
     */
    private double paymoney;
    /**
     * An int here, while AllDataValuesBean keeps peoplecount as a String.
     */
    private int peoplecount;
    /**
     * A String here but an int in AllUpPidResultBean and PutCodeResultBean.
     */
    private String pid;
    private String status;

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public int getPeoplecount() {
        return peoplecount;
    }

    public void setPeoplecount(int peoplecount) {
        this.peoplecount = peoplecount;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

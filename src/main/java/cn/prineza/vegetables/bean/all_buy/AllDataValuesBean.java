/*
 * Serializable holder of one record with canteen_id, id, paymoney, peoplecount, status and
 * user_id, kept as plain fields with getters and setters and no checks on any value.
 */
package cn.prineza.vegetables.bean.all_buy;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class AllDataValuesBean implements Serializable{

    private String canteen_id;
    private String id;
    private double paymoney;
    /**
     * Kept as a String here, unlike the int peoplecount in AllListValuesBean.
     */
    private String peoplecount;
    private String status;
    private String user_id;

    /**
     * This accessor pair is named state but reads and writes the status field, so anything that
     * maps properties by getter and setter names sees state, not status.
     */
    public String getState() {
        return status;
    }

    public void setState(String state) {
        this.status = state;
    }

    public String getCanteen_id() {
        return canteen_id;
    }

    public void setCanteen_id(String canteen_id) {
        this.canteen_id = canteen_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public String getPeoplecount() {
        return peoplecount;
    }

    public void setPeoplecount(String peoplecount) {
        this.peoplecount = peoplecount;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

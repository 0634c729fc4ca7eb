/*
 * Serializable holder of seven String fields with the same names and types as
 * SeatDetailContentBean; it serves as the nested content of each SeatListValuesBean.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatListContentBean implements Serializable{
    /**
     * paymoney here is a String, while the enclosing SeatListValuesBean keeps its own paymoney as
     * a double, so one must be converted before the two are compared; for example, "21" parses to
     * 21.0.
     */
    private String title, no, paymoney, people, seat_id, canteen_id, diner_time;

    public String getCanteen_id() {
        return canteen_id;
    }

    public void setCanteen_id(String canteen_id) {
        this.canteen_id = canteen_id;
    }

    public String getDiner_time() {
        return diner_time;
    }

    public void setDiner_time(String diner_time) {
        this.diner_time = diner_time;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getSeat_id() {
        return seat_id;
    }

    public void setSeat_id(String seat_id) {
        this.seat_id = seat_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

/*
 * Serializable holder of just canteen_id, seat_id and diner_time as Strings, the same three fields
 * found in SeatUpOrderBean and the seat content beans, so their values can be copied across
 * unchanged.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

public class SeatJsonBean implements Serializable{
    private String canteen_id, seat_id, diner_time;

    public String getCanteen_id() {
        return canteen_id;
    }

    public void setCanteen_id(String canteen_id) {
        this.canteen_id = canteen_id;
    }

    public String getSeat_id() {
        return seat_id;
    }

    public void setSeat_id(String seat_id) {
        this.seat_id = seat_id;
    }

    public String getDiner_time() {
        return diner_time;
    }

    public void setDiner_time(String diner_time) {
        this.diner_time = diner_time;
    }
}

package cn.prineza.vegetables.bean.take_order;

import java.io.Serializable;

/**
 * One dish of an order review; state 0 = not rated, 1 and 2 as the user picks.
 */
public class TakeOrderDishsBean implements Serializable {
    private String id;
    private String title;
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

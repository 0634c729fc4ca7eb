/*
 * Holds one seat as id and title strings plus a double cost.
 */
package cn.prineza.vegetables.bean.seat;

import java.io.Serializable;

/**
 * One seat: id, title and its cost.
 */
public class SeatInitValuesBean implements Serializable {
    private String id;
    private String title;
    /**
     * A double, so it reads 0.0 when unset, and sums of costs can pick up binary rounding, e.g.
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double cost;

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

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}

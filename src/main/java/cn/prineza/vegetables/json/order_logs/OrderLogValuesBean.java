/*
 * Holds one history entry as a note and a time in text; with getters only, values arrive through
 * deserialization or reflection.
 */
package cn.prineza.vegetables.json.order_logs;

import java.io.Serializable;

/**
 * One step of an order's history.
 */
public class OrderLogValuesBean implements Serializable {

    private String memo;
    private String create_time;

    public String getMemo() {
        return memo;
    }

    public String getCreate_time() {
        return create_time;
    }
}

/*
 * Holds the operation type and the int id of the address to delete; an id that was never set reads
 * as 0.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * jdata of the address "delete" request.
 */
public class DelBean implements Serializable {
    private String optype;
    private int id;

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

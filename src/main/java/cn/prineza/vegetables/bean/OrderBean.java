/*
 * A serializable data object with three string fields: a bill number, an operation type and a
 * memo, each read and written through a plain getter and setter with no checks.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String bill_no;
    private String optype;
    private String memo;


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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

/*
 * Serializable holder for a bcode string and a thread_id string. Each is exposed through a plain
 * getter and setter, with no validation and no default beyond null.
 */
package cn.prineza.vegetables.json.take_up_response;

import java.io.Serializable;

public class TakeUpResultBean implements Serializable {
    private String bcode;
    private String thread_id;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }
}

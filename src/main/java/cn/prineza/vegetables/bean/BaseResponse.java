package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * The common head of every answer: succ is "y" on success, "e" on an error, with msg naming
 * the error ("LOGINNULL" when not logged in). Each XResponse adds its own result.
 */
public class BaseResponse implements Serializable {
    private String succ;
    private String msg;

    public String getSucc() {
        return succ;
    }

    public void setSucc(String succ) {
        this.succ = succ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

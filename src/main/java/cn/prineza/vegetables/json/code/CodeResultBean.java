/*
 * Plain Serializable holder for two strings, a verification code and its bcode, written through
 * setters and read back through getters with no checks or conversion.
 */
package cn.prineza.vegetables.json.code;

import java.io.Serializable;

/**
 * 自动获取验证码
 */

public class CodeResultBean implements Serializable {

    /**
     * 验证码
     * */
    private String vercode;


    /*验证码业务状态*/
    private String bcode;

    /**
     * Returns null until setVercode has been called, since the field has no default.
     */
    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}

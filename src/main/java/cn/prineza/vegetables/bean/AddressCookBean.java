/*
 * Serializable holder of a chosen address's contact name, sex, phone and address text, with a
 * getter and setter for each. It carries no coordinates, memo or operation type.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * The address picked in AddAddressActivity, posted on the event bus to the order screens.
 */
public class AddressCookBean implements Serializable {
    private String name;
    private String sex;
    private String phone;
    private String addr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}

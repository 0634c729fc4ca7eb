/*
 * Serializable holder for the fields of an address add request: the operation type, the contact's
 * name, sex and phone, the address text with its memo, and the latitude and longitude. Every field
 * is a String with a plain getter and setter.
 */
package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * jdata of the address "add" request.
 */
public class AddressBean implements Serializable {
    /**
     * The operation type travels with the address fields in the same object, so the caller sets it
     * along with them.
     */
    private String optype;
    private String name;
    private String sex;
    private String phone;
    private String addr;
    private String addrmemo;
    /**
     * Latitude and longitude are held as text, so the caller turns the coordinates into strings
     * before setting them.
     */
    private String latude;
    private String lgtude;

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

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

    public String getAddrmemo() {
        return addrmemo;
    }

    public void setAddrmemo(String addrmemo) {
        this.addrmemo = addrmemo;
    }

    public String getLatude() {
        return latude;
    }

    public void setLatude(String latude) {
        this.latude = latude;
    }

    public String getLgtude() {
        return lgtude;
    }

    public void setLgtude(String lgtude) {
        this.lgtude = lgtude;
    }
}

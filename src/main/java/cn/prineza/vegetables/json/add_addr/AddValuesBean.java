/*
 * Serializable record for one address entry: addr, addrmemo, name, phone and sex as strings, with
 * latude and lgtude also kept as strings rather than numbers.
 */
package cn.prineza.vegetables.json.add_addr;

import java.io.Serializable;

public class AddValuesBean implements Serializable {

	private String addr;
	private String latude;
	private String lgtude;
	private String name;
	private String addrmemo;
	private String phone;
	private String sex;
	/**
	 * id and sel_id are primitive ints, so they read as 0 when never set.
	 */
	private int id;
	private int sel_id;
	/**
	 * Both flags default to false. Their accessors are isCheck/setCheck and isLook/setLook, so
	 * accessor-based bean mapping sees properties named check and look, while the fields
	 * themselves are named isCheck and isLook.
	 */
	private boolean isCheck;
	private boolean isLook;
	public boolean isLook() {
		return isLook;
	}
	public void setLook(boolean isLook) {
		this.isLook = isLook;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public int getSel_id() {
		return sel_id;
	}
	public void setSel_id(int sel_id) {
		this.sel_id = sel_id;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getAddrmemo() {
		return addrmemo;
	}
	public void setAddrmemo(String addrmemo) {
		this.addrmemo = addrmemo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLgtude() {
		return lgtude;
	}
	public void setLgtude(String lgtude) {
		this.lgtude = lgtude;
	}
	public String getLatude() {
		return latude;
	}
	public void setLatude(String latude) {
		this.latude = latude;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	
}

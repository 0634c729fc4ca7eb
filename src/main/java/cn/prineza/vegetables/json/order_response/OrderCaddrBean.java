/*
 * Serializable holder of four Strings, addr, latude, lgtude and tel, each set and read through
 * plain accessors with no checks.
 */
package cn.prineza.vegetables.json.order_response;

import java.io.Serializable;

public class OrderCaddrBean implements Serializable {
	/**
	 * latude : 568
	 * lgtude : 123
	 */

	private String addr;
	/**
	 * latude and lgtude are text here, as in the sample 568 and 123, while ShopSearchValuesBean
	 * stores them as doubles, so moving values between the two needs parsing.
	 */
	private String latude;
	private String lgtude;
	private String tel;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}

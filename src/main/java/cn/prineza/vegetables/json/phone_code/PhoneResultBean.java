/*
 * Serializable reply holding two Strings, bcode and vercode. Because both are text, a
 * numeric-looking value keeps any leading zeros, and the accessors only store and return them.
 */
package cn.prineza.vegetables.json.phone_code;

import java.io.Serializable;

public class PhoneResultBean implements Serializable{
	/**
	 * bcode : 1010
	 * vercode : 6588
	 */


	private String bcode;
	private String vercode;
	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public String getVercode() {
		return vercode;
	}

	public void setVercode(String vercode) {
		this.vercode = vercode;
	}
}

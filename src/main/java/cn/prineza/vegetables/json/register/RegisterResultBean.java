/*
 * Serializable reply that carries only a String bcode, which stays null until set.
 */
package cn.prineza.vegetables.json.register;

import java.io.Serializable;

public class RegisterResultBean implements Serializable{
	private String bcode;

	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}
}

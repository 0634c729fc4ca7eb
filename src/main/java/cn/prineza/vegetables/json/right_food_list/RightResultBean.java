/*
 * Serializable top level pairing a String bcode with a RightDataBean data, which stays null until
 * its setter runs.
 */
package cn.prineza.vegetables.json.right_food_list;

import java.io.Serializable;

public class RightResultBean implements Serializable{
	private String bcode;
	private RightDataBean data;

	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public RightDataBean getData() {
		return data;
	}

	public void setData(RightDataBean data) {
		this.data = data;
	}
}

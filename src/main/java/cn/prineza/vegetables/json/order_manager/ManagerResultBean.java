/*
 * Serializable top level of an order-list reply: a String bcode next to a ManagerDataBean data,
 * which stays null until set.
 */
package cn.prineza.vegetables.json.order_manager;

import java.io.Serializable;

public class ManagerResultBean implements Serializable{
	private String bcode;
	private ManagerDataBean data;

	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public ManagerDataBean getData() {
		return data;
	}

	public void setData(ManagerDataBean data) {
		this.data = data;
	}
}

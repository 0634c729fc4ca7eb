/*
 * Serializable top level of an order reply: a String bcode beside an OrderDataBean data, which
 * stays null until set.
 */
package cn.prineza.vegetables.json.order_response;

import java.io.Serializable;

public class OrderResultBean implements Serializable {
	/**
	 * bcode : 1010
	 */

	private String bcode;
	private OrderDataBean data;

	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public OrderDataBean getData() {
		return data;
	}

	public void setData(OrderDataBean data) {
		this.data = data;
	}
}

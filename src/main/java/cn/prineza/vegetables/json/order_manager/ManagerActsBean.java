/*
 * Serializable holder for one entry of the acts list. It has a String asrc, a double subv and a
 * String title, and each is only stored and returned by plain accessors.
 */
package cn.prineza.vegetables.json.order_manager;

import java.io.Serializable;

public class ManagerActsBean implements Serializable{
	/**
	 * asrc : 5
	 * subv : 0.0
	 * title : 无店铺活动
	 */

	private String asrc;
	/**
	 * subv is a primitive, so it reads 0.0 until set, which matches the sample value.
	 */
	private double subv;
	private String title;

	public String getAsrc() {
		return asrc;
	}

	public void setAsrc(String asrc) {
		this.asrc = asrc;
	}

	public double getSubv() {
		return subv;
	}

	public void setSubv(double subv) {
		this.subv = subv;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Serializable holder of four values, three Strings and minprice as a double, each behind a plain
 * getter and setter.
 */
package cn.prineza.vegetables.json.order_response;

import java.io.Serializable;

public class OrderSendruleBean implements Serializable{
	/**
	 * dtime : 24
	 * freeprice : 0
	 * minprice : 0
	 * range : 0
	 */

	private String dtime;
	private String freeprice;
	/**
	 * minprice is the only numeric field here, while ShopSearchSendruleBean keeps minprice as a
	 * String, so copying between the two types needs a conversion.
	 */
	private double minprice;
	private String range;

	public String getDtime() {
		return dtime;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	public String getFreeprice() {
		return freeprice;
	}

	public void setFreeprice(String freeprice) {
		this.freeprice = freeprice;
	}

	public double getMinprice() {
		return minprice;
	}

	public void setMinprice(double minprice) {
		this.minprice = minprice;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}
}

/*
 * Serializable holder of four Strings, dtime, freeprice, minprice and range, read and written
 * through plain accessors.
 */
package cn.prineza.vegetables.json.search_shop;

import java.io.Serializable;

public class ShopSearchSendruleBean implements Serializable {
	/**
	 * dtime : 24
	 * freeprice : 0
	 * minprice : 0
	 * range : 0
	 */

	private String dtime;
	private String freeprice;
	/**
	 * minprice is a String here, while OrderSendruleBean keeps it as a double. Comparing it with a
	 * price therefore needs parsing first, even for the sample value 0.
	 */
	private String minprice;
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

	public String getMinprice() {
		return minprice;
	}

	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}
}

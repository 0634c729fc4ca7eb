/*
 * Serializable top level pairing a String bcode with a ShopSearchDataBean data, each stored and
 * returned as is, with null until set.
 */
package cn.prineza.vegetables.json.search_shop;

import java.io.Serializable;

public class ShopSearchResultBean implements Serializable{

	private String bcode;
	private ShopSearchDataBean data;

	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public ShopSearchDataBean getData() {
		return data;
	}

	public void setData(ShopSearchDataBean data) {
		this.data = data;
	}
}

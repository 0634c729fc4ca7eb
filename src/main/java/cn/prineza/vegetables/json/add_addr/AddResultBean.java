/*
 * Serializable top-level result pairing a bcode string with an AddDataBean payload; both stay null
 * until set.
 */
package cn.prineza.vegetables.json.add_addr;

import java.io.Serializable;

public class AddResultBean implements Serializable{

	private String bcode;
	private AddDataBean data;
	public String getBcode() {
		return bcode;
	}
	public void setBcode(String bcode) {
		this.bcode = bcode;
	}
	public AddDataBean getData() {
		return data;
	}
	public void setData(AddDataBean data) {
		this.data = data;
	}
	
}

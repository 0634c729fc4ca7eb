/*
 * Serializable result holding four strings: bcode, payid, payinfo and paytype. Each is exposed
 * through a plain getter and setter with no validation, and all of them start null, so callers
 * must check before use.
 */
package cn.prineza.vegetables.json.alipay_response;

import java.io.Serializable;

public class AlipayResultBean implements Serializable{

	private String bcode;
	private String payid;
	private String payinfo;
	private String paytype;
	public String getBcode() {
		return bcode;
	}
	public void setBcode(String bcode) {
		this.bcode = bcode;
	}
	public String getPayid() {
		return payid;
	}
	public void setPayid(String payid) {
		this.payid = payid;
	}
	public String getPayinfo() {
		return payinfo;
	}
	public void setPayinfo(String payinfo) {
		this.payinfo = payinfo;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	
}

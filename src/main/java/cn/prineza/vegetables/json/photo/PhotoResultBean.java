/*
 * Serializable reply with a String bcode and a String filepath, each null until set. The accessors
 * neither check nor transform either value.
 */
package cn.prineza.vegetables.json.photo;

import java.io.Serializable;

public class PhotoResultBean implements Serializable{
	/**
	 * bcode : 1000
	 */

	private String bcode;
	private String filepath;

	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
}

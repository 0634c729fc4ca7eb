/*
 * Serializable page of order records: an int vcount and a list of ManagerValuesBean. No code ties
 * vcount to the list's size.
 */
package cn.prineza.vegetables.json.order_manager;

import java.io.Serializable;
import java.util.List;

public class ManagerDataBean implements Serializable{
	private int vcount;
	private List<ManagerValuesBean> values;

	public int getVcount() {
		return vcount;
	}

	public void setVcount(int vcount) {
		this.vcount = vcount;
	}

	public List<ManagerValuesBean> getValues() {
		return values;
	}

	public void setValues(List<ManagerValuesBean> values) {
		this.values = values;
	}
}

/*
 * Serializable page holding an int vcount and a list of RightValuesBean. The getter returns the
 * stored list itself, and no code ties vcount to its size.
 */
package cn.prineza.vegetables.json.right_food_list;

import java.io.Serializable;
import java.util.List;

public class RightDataBean implements Serializable{
	private int vcount;
	private List<RightValuesBean> values;

	public int getVcount() {
		return vcount;
	}

	public void setVcount(int vcount) {
		this.vcount = vcount;
	}

	public List<RightValuesBean> getValues() {
		return values;
	}

	public void setValues(List<RightValuesBean> values) {
		this.values = values;
	}
}

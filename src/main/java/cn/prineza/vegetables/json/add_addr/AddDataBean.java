/*
 * Serializable holder for a list of AddValuesBean entries plus an int vcount, carried as
 * AddResultBean's data. vcount reads as zero when it was never set.
 */
package cn.prineza.vegetables.json.add_addr;

import java.io.Serializable;
import java.util.List;

public class AddDataBean implements Serializable{

	private List<AddValuesBean>values;
	private int vcount;
	public List<AddValuesBean> getValues() {
		return values;
	}
	public void setValues(List<AddValuesBean> values) {
		this.values = values;
	}
	public int getVcount() {
		return vcount;
	}
	public void setVcount(int vcount) {
		this.vcount = vcount;
	}
	
}

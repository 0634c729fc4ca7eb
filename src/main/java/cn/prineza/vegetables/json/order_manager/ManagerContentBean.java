/*
 * Serializable holder for the content object of one order record: two lists, acts and dishs, plus
 * four double totals. Getters return the stored list references as they are, so callers share the
 * same lists, and setters store what they get without copying. Nothing here computes or checks the
 * totals against the lists.
 */
package cn.prineza.vegetables.json.order_manager;

import java.io.Serializable;
import java.util.List;

public class ManagerContentBean implements Serializable{
	private List<ManagerActsBean> acts;
	private List<ManagerDishsBean> dishs;
	/**
	 * dishmoney is taken as given. In the ManagerValuesBean sample it is 296.7, which is 3 × 98.9
	 * from the single dish line, but this bean never derives it.
	 */
	private double dishmoney;
	private double paymoney;
	private double sendmoney;
	private double submoney;

	public List<ManagerActsBean> getActs() {
		return acts;
	}

	public void setActs(List<ManagerActsBean> acts) {
		this.acts = acts;
	}

	public List<ManagerDishsBean> getDishs() {
		return dishs;
	}

	public void setDishs(List<ManagerDishsBean> dishs) {
		this.dishs = dishs;
	}

	public double getDishmoney() {
		return dishmoney;
	}

	public void setDishmoney(double dishmoney) {
		this.dishmoney = dishmoney;
	}

	public double getPaymoney() {
		return paymoney;
	}

	public void setPaymoney(double paymoney) {
		this.paymoney = paymoney;
	}

	public double getSendmoney() {
		return sendmoney;
	}

	public void setSendmoney(double sendmoney) {
		this.sendmoney = sendmoney;
	}

	public double getSubmoney() {
		return submoney;
	}

	public void setSubmoney(double submoney) {
		this.submoney = submoney;
	}
}

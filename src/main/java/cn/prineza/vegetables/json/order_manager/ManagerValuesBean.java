/*
 * Serializable record for one entry of ManagerDataBean.values: six String fields, three doubles,
 * an int status and a nested ManagerContentBean. Every method is a plain getter or setter, so
 * nothing here is derived, converted or checked. Reference fields stay null and numeric ones stay
 * 0 until their setters run.
 */
package cn.prineza.vegetables.json.order_manager;

import java.io.Serializable;

public class ManagerValuesBean implements Serializable{
	/**
	 * bill_no : 00000002
	 * cid : 1
	 * content : {"acts":[{"asrc":"5","subv":0,"title":"无店铺活动"}],"dishs":[{"dcount":3,"dnum":3,"dprice":98.9,"dtitle":"天妇罗炸物拼盘","points":null,"type":null}],"dishmoney":296.7,"paymoney":295.7,"sendmoney":20,"submoney":21}
	 * create_time : 1453169325
	 * iscore : 0
	 * jbstate : 0
	 * memo :
	 * paymoney : 295.7
	 * status : 2
	 */

	private String bill_no;
	/**
	 * bill_no, declared just above, and cid are Strings, so a value like 00000002 keeps its
	 * leading zeros. cid is text here, while OrderDataBean keeps cid as an int.
	 */
	private String cid;
	private String clogo;
	/**
	 * content stays null until set, so reading its lists or totals needs a null check first.
	 */
	private ManagerContentBean content;
	/**
	 * create_time is a String although the sample gives a bare number, so callers must parse it
	 * before any arithmetic or ordering.
	 */
	private String create_time;
	private String ctitle;
	/**
	 * iscore and jbstate are doubles even though the sample shows whole numbers, and both read 0.0
	 * until set.
	 */
	private double iscore;
	private double jbstate;
	private String memo;
	/**
	 * The sample's paymoney of 295.7 equals 296.7 dishmoney + 20 sendmoney − 21 submoney from
	 * content. This field and content's paymoney are separate copies, so setting one leaves the
	 * other unchanged.
	 */
	private double paymoney;
	private int status;

	public String getBill_no() {
		return bill_no;
	}

	public void setBill_no(String bill_no) {
		this.bill_no = bill_no;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getClogo() {
		return clogo;
	}

	public void setClogo(String clogo) {
		this.clogo = clogo;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCtitle() {
		return ctitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public double getIscore() {
		return iscore;
	}

	public void setIscore(double iscore) {
		this.iscore = iscore;
	}

	public double getJbstate() {
		return jbstate;
	}

	public void setJbstate(double jbstate) {
		this.jbstate = jbstate;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public double getPaymoney() {
		return paymoney;
	}

	public void setPaymoney(double paymoney) {
		this.paymoney = paymoney;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ManagerContentBean getContent() {
		return content;
	}

	public void setContent(ManagerContentBean content) {
		this.content = content;
	}
}

/*
 * Serializable body of an order reply. It holds dish and activity lists, an address list, nested
 * caddr, payrule and sendrule objects, and money and sign fields for one shop. Each list getter
 * hands back the stored reference, so callers share it, and each setter stores its argument
 * without copying or checks. Any field left unset keeps its default: null for references, 0 for
 * cid and 0.0 for the doubles.
 */
package cn.prineza.vegetables.json.order_response;

import java.io.Serializable;
import java.util.List;

public class OrderDataBean implements Serializable {
	/**
	 * dishmoney is declared ahead of the sample comment and is absent from it. The sample's dish
	 * lines total 3 × 98.9 + 1 × 98 = 394.7, but nothing here sums them into this field.
	 */
	private double dishmoney;
	/**
	 * acts : [{"asrc":"5","subv":0,"title":"无店铺活动"}]
	 * dishs : [{"dcount":3,"dnum":"3","dprice":98.9,"dtitle":"天妇罗炸物拼盘","points":null,"type":null},{"dcount":1,"dnum":"1","dprice":98,"dtitle":"三文鱼沙拉","points":null,"type":null}]
	 * uaddr : []
	 * payrule : {"etime":"13:59:59","stime":"09:00:00"}
	 * sendrule : {"dtime":"24","freeprice":0,"minprice":0,"range":0}
	 * cid : 1000998
	 * sendflag : 1
	 * sendmoney : 20
	 * sendsign : <font size='2' color='#3D3D3D'>店铺配送费：20元</font><br><font size='2' color='#3D3D3D'>未达到起送价</font><br>
	 * <font size='2' color='#C6C6C6'>店铺起送价：200元</font><br> <font size='2' color='#C6C6C6'>免配送费价格：均免</font>
	 * submoney : 21
	 */

	private List<OrderActsBean> acts;
	private List<OrderDishsBean> dishs;
	/**
	 * The sample gives uaddr as an empty array, and OrderUaddrBean itself declares no fields.
	 */
	private List<OrderUaddrBean> uaddr;
	private OrderCaddrBean caddr;
	private OrderPayruleBean payrule;
	private OrderSendruleBean sendrule;
	/**
	 * cid is an int here, while ManagerValuesBean keeps cid as a String; the sample value 1000998
	 * fits either form.
	 */
	private int cid;
	private String ctitle;
	/**
	 * sendflag is text here, while ShopSearchValuesBean stores sendflag as an int.
	 */
	private String sendflag;
	private double sendmoney;
	/**
	 * sendsign holds the raw markup string shown in the sample, tags included, and this bean
	 * neither parses nor strips it.
	 */
	private String sendsign;
	private double submoney;

	public List<OrderActsBean> getActs() {
		return acts;
	}

	public void setActs(List<OrderActsBean> acts) {
		this.acts = acts;
	}

	public List<OrderDishsBean> getDishs() {
		return dishs;
	}

	public void setDishs(List<OrderDishsBean> dishs) {
		this.dishs = dishs;
	}

	public List<OrderUaddrBean> getUaddr() {
		return uaddr;
	}

	public void setUaddr(List<OrderUaddrBean> uaddr) {
		this.uaddr = uaddr;
	}

	public OrderCaddrBean getCaddr() {
		return caddr;
	}

	public void setCaddr(OrderCaddrBean caddr) {
		this.caddr = caddr;
	}

	public OrderPayruleBean getPayrule() {
		return payrule;
	}

	public void setPayrule(OrderPayruleBean payrule) {
		this.payrule = payrule;
	}

	public OrderSendruleBean getSendrule() {
		return sendrule;
	}

	public void setSendrule(OrderSendruleBean sendrule) {
		this.sendrule = sendrule;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getCtitle() {
		return ctitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public String getSendflag() {
		return sendflag;
	}

	public void setSendflag(String sendflag) {
		this.sendflag = sendflag;
	}

	public double getSendmoney() {
		return sendmoney;
	}

	public void setSendmoney(double sendmoney) {
		this.sendmoney = sendmoney;
	}

	public String getSendsign() {
		return sendsign;
	}

	public void setSendsign(String sendsign) {
		this.sendsign = sendsign;
	}

	public double getSubmoney() {
		return submoney;
	}

	public void setSubmoney(double submoney) {
		this.submoney = submoney;
	}

	public double getDishmoney() {
		return dishmoney;
	}

	public void setDishmoney(double dishmoney) {
		this.dishmoney = dishmoney;
	}
}

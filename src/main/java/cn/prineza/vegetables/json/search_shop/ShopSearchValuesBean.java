/*
 * Serializable record for one shop in a search result: text fields, double coordinates, int
 * counters and flags, a list of ShopSearchActsBean and a nested ShopSearchSendruleBean. Every
 * method is a plain getter or setter. The list and sendrule references are stored and returned
 * without copying and stay null until set, while the primitives start at 0.
 */
package cn.prineza.vegetables.json.search_shop;

import java.io.Serializable;
import java.util.List;

public class ShopSearchValuesBean implements Serializable{
	/**
	 * descp :
	 * latude : 29.476725
	 * lgtude : 110.5672
	 * ordercount : 2
	 * score : 41.6667
	 * sendflag : 0
	 */
	private String bdaddr;
	private String descp;
	/**
	 * latude and lgtude are doubles here, as in the sample 29.476725 and 110.5672, while
	 * OrderCaddrBean keeps them as Strings.
	 */
	private double latude;
	private double lgtude;
	private String logo;
	private int ordercount;
	/**
	 * score is a String although the sample shows 41.6667, so sorting by it needs parsing. As
	 * text, "9" sorts after "41.6667", which is the reverse of numeric order.
	 */
	private String score;
	/**
	 * sendflag is an int here, while OrderDataBean.sendflag is a String.
	 */
	private int sendflag;
	private String title;
	private List<ShopSearchActsBean> acts;
	private ShopSearchSendruleBean sendrule;
	/**
	 * id is absent from the sample and, as a primitive, reads 0 until set, so an unset id looks
	 * the same as a real id of 0.
	 */
	private int id;


	public String getBdaddr() {
		return bdaddr;
	}

	public void setBdaddr(String bdaddr) {
		this.bdaddr = bdaddr;
	}

	public String getDescp() {
		return descp;
	}

	public void setDescp(String descp) {
		this.descp = descp;
	}

	public double getLatude() {
		return latude;
	}

	public void setLatude(double latude) {
		this.latude = latude;
	}

	public double getLgtude() {
		return lgtude;
	}

	public void setLgtude(double lgtude) {
		this.lgtude = lgtude;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getOrdercount() {
		return ordercount;
	}

	public void setOrdercount(int ordercount) {
		this.ordercount = ordercount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getSendflag() {
		return sendflag;
	}

	public void setSendflag(int sendflag) {
		this.sendflag = sendflag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public List<ShopSearchActsBean> getActs() {
		return acts;
	}

	public void setActs(List<ShopSearchActsBean> acts) {
		this.acts = acts;
	}

	public ShopSearchSendruleBean getSendrule() {
		return sendrule;
	}

	public void setSendrule(ShopSearchSendruleBean sendrule) {
		this.sendrule = sendrule;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}

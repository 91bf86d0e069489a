/*
 * Carries seven payment and fee values as Strings and has no table mapping annotations. It is
 * filled either all at once by the seven-argument constructor, whose parameters follow the field
 * order, or field by field through the setters after the no-argument constructor.
 */
package com.dl.orientfund.model;

public class PayInfo {
	private String capitalmode; // 收费方式
	private String discountrate; // 优惠费率
	private String fare; // 手续费
	private String feerate; // 交易费率
	private String payacco;
	private String payname;
	private String payway;
	
	public PayInfo() {
		super();
	}

	/**
	 * Every argument is a String in field order. Swapping two of them, such as fare and feerate,
	 * still compiles and stores each value in the other's field.
	 */
	public PayInfo(String capitalmode, String discountrate, String fare,
			String feerate, String payacco, String payname, String payway) {
		super();
		this.capitalmode = capitalmode;
		this.discountrate = discountrate;
		this.fare = fare;
		this.feerate = feerate;
		this.payacco = payacco;
		this.payname = payname;
		this.payway = payway;
	}

	public String getCapitalmode() {
		return capitalmode;
	}
	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}
	public String getDiscountrate() {
		return discountrate;
	}
	public void setDiscountrate(String discountrate) {
		this.discountrate = discountrate;
	}
	public String getFare() {
		return fare;
	}
	public void setFare(String fare) {
		this.fare = fare;
	}
	public String getFeerate() {
		return feerate;
	}
	public void setFeerate(String feerate) {
		this.feerate = feerate;
	}
	public String getPayacco() {
		return payacco;
	}
	public void setPayacco(String payacco) {
		this.payacco = payacco;
	}
	public String getPayname() {
		return payname;
	}
	public void setPayname(String payname) {
		this.payname = payname;
	}
	public String getPayway() {
		return payway;
	}
	public void setPayway(String payway) {
		this.payway = payway;
	}
}

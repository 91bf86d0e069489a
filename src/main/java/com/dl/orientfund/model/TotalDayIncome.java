/*
 * Pairs a daily income figure with its date, both raw Strings with no parsing or table
 * annotations; the no-argument constructor leaves both null.
 */
package com.dl.orientfund.model;

public class TotalDayIncome {
	
	//当日收益
	private String totaldayincome;
	//日期
	private String vc_date;
	
	public TotalDayIncome() {
		super();
	}
	public TotalDayIncome(String totaldayincome, String vc_date) {
		super();
		this.totaldayincome = totaldayincome;
		this.vc_date = vc_date;
	}
	public String getTotaldayincome() {
		return totaldayincome;
	}
	public void setTotaldayincome(String totaldayincome) {
		this.totaldayincome = totaldayincome;
	}
	public String getVc_date() {
		return vc_date;
	}
	public void setVc_date(String vc_date) {
		this.vc_date = vc_date;
	}

}

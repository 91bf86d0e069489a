/*
 * Carries one set of fund valuation and net-value figures, all as Strings, filled either by the
 * nine-argument constructor or field by field through setters. It defines no equals, hashCode or
 * toString, so instances compare by identity.
 */
package com.dl.orientfund.model;

/**
 * 基金估值
 */
public class FundValuation {
	
	private String hfincomeratio;
	private String incomeratio;
	private String income;
	private String navdate;
	private String valdate;//估值日期
	private String pernetvalue;//单位净值
	private String totalnetvalue;//累计净值
	private String dayinc;//日涨幅
	private String weekinc;//周涨幅
	
	/**
	 * Leaves all nine fields null until setters fill them.
	 */
	public FundValuation() {

	}

	/**
	 * The nine Strings are positional and follow the field declaration order; passing them in
	 * another order still compiles but stores the values in the wrong fields.
	 */
	public FundValuation(String hfincomeratio, String incomeratio,
						 String income, String navdate, String valdate, String pernetvalue,
						 String totalnetvalue, String dayinc, String weekinc) {

		this.hfincomeratio = hfincomeratio;
		this.incomeratio = incomeratio;
		this.income = income;
		this.navdate = navdate;
		this.valdate = valdate;
		this.pernetvalue = pernetvalue;
		this.totalnetvalue = totalnetvalue;
		this.dayinc = dayinc;
		this.weekinc = weekinc;
	}
	public String getDayinc() {
		return dayinc;
	}

	public void setDayinc(String dayinc) {
		this.dayinc = dayinc;
	}

	public String getHfincomeratio() {
		return hfincomeratio;
	}

	public void setHfincomeratio(String hfincomeratio) {
		this.hfincomeratio = hfincomeratio;
	}

	public String getIncomeratio() {
		return incomeratio;
	}

	public void setIncomeratio(String incomeratio) {
		this.incomeratio = incomeratio;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getNavdate() {
		return navdate;
	}

	public void setNavdate(String navdate) {
		this.navdate = navdate;
	}

	public String getValdate() {
		return valdate;
	}

	public void setValdate(String valdate) {
		this.valdate = valdate;
	}

	public String getPernetvalue() {
		return pernetvalue;
	}

	public void setPernetvalue(String pernetvalue) {
		this.pernetvalue = pernetvalue;
	}

	public String getTotalnetvalue() {
		return totalnetvalue;
	}

	public void setTotalnetvalue(String totalnetvalue) {
		this.totalnetvalue = totalnetvalue;
	}

	public String getWeekinc() {
		return weekinc;
	}

	public void setWeekinc(String weekinc) {
		this.weekinc = weekinc;
	}
}

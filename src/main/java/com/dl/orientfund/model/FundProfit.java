/*
 * Holds one row of tb_FundProfit, with each field bound by @Column to a column of the same name
 * and fundProfitId marked with @Id. Six constructors cover three field sets, each with and without
 * the id. The eight-String form omits fundtype and income_r, the ten-String form fills all eleven
 * fields, and the six-String form omits profitdate, incomeratio, hfincomeratio and
 * cusableremainshare. Fields a constructor skips stay null, and fundProfitId stays 0 when no id is
 * given. Every value except the id is a String kept exactly as passed.
 */
package com.dl.orientfund.model;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

@Table(name = "tb_FundProfit")
public class FundProfit {

	public FundProfit() {
		super();
	}

	/**
	 * Leaves fundtype and income_r null, so toString prints them as "null".
	 */
	public FundProfit(int fundProfitId, String idcard_num, String fundcode,
			String fundname, String income,String profitdate,
			String incomeratio, String hfincomeratio, String cusableremainshare) {
		super();
		this.fundProfitId = fundProfitId;
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.income = income;
		this.profitdate = profitdate;
		this.incomeratio = incomeratio;
		this.hfincomeratio = hfincomeratio;
		this.cusableremainshare = cusableremainshare;
	}

	public FundProfit(String idcard_num, String fundcode,
			String fundname, String income, String profitdate,
			String incomeratio, String hfincomeratio, String cusableremainshare) {
		super();
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.income = income;
		this.profitdate = profitdate;
		this.incomeratio = incomeratio;
		this.hfincomeratio = hfincomeratio;
		this.cusableremainshare = cusableremainshare;
	}

	/**
	 * Here fundtype and income_r come last, after cusableremainshare, while the declared fields
	 * place them right after income. Arguments must follow this parameter list, not the field
	 * order.
	 */
	public FundProfit(int fundProfitId, String idcard_num, String fundcode,
			String fundname, String income, String profitdate,
			String incomeratio, String hfincomeratio, String cusableremainshare,String fundtype,String income_r) {
		super();
		this.fundProfitId = fundProfitId;
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.income = income;
		this.profitdate = profitdate;
		this.incomeratio = incomeratio;
		this.hfincomeratio = hfincomeratio;
		this.cusableremainshare = cusableremainshare;
		this.fundtype = fundtype;
		this.income_r = income_r;
	}

	public FundProfit(String idcard_num, String fundcode,
			String fundname, String income, String profitdate,
			String incomeratio, String hfincomeratio, String cusableremainshare,String fundtype,String income_r) {
		super();
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.income = income;
		this.profitdate = profitdate;
		this.incomeratio = incomeratio;
		this.hfincomeratio = hfincomeratio;
		this.cusableremainshare = cusableremainshare;
		this.fundtype = fundtype;
		this.income_r = income_r;
	}

	/**
	 * In this form fundtype directly follows income. Moving a call between this overload and the
	 * ten-String ones therefore needs the arguments reordered, and since all of them are Strings,
	 * a wrong order still compiles.
	 */
	public FundProfit(int fundProfitId, String idcard_num, String fundcode,
			String fundname, String income, String fundtype, String income_r) {
		super();
		this.fundProfitId = fundProfitId;
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.income = income;
		this.fundtype = fundtype;
		this.income_r = income_r;
	}

	public FundProfit(String idcard_num,
			String fundcode, String fundname, String income, String fundtype, String income_r) {
		super();
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.income = income;
		this.fundtype = fundtype;
		this.income_r = income_r;
	}

	/**
	 * Prints fundtype and income_r last, unlike their declared position, and includes idcard_num
	 * as stored.
	 */
	@Override
	public String toString() {
		return "FundProfit [fundProfitId=" + fundProfitId + ", idcard_num="
				+ idcard_num + ", fundcode=" + fundcode + ", fundname="
				+ fundname + ", income=" + income + ", profitdate="
				+ profitdate + ", incomeratio=" + incomeratio
				+ ", hfincomeratio=" + hfincomeratio + ", cusableremainshare="
				+ cusableremainshare + ", fundtype=" + fundtype + ", income_r="
				+ income_r + "]";
	}



	/**
	 * This is the only int field, so an unset id reads as 0. That is the value left by each
	 * constructor without an id parameter.
	 */
	@Column(name = "fundProfitId")
	@Id
	private int fundProfitId;
	@Column(name = "idcard_num")
	private String idcard_num;
	@Column(name = "fundcode")
	private String fundcode;
	@Column(name = "fundname")
	private	String fundname;
	@Column(name = "income")
	private String income;
	@Column(name = "fundtype")
	private String fundtype;
	@Column(name = "income_r")
	private String income_r;
	@Column(name = "profitdate")
	private String profitdate;
	@Column(name = "incomeratio")
	private String incomeratio;
	@Column(name = "hfincomeratio")
	private String hfincomeratio;
	@Column(name = "cusableremainshare")
	private String cusableremainshare;
	
	public int getFundProfitId() {
		return fundProfitId;
	}
	public void setFundProfitId(int fundProfitId) {
		this.fundProfitId = fundProfitId;
	}

	public String getIdcard_num() {
		return idcard_num;
	}
	public void setIdcard_num(String idcard_num) {
		this.idcard_num = idcard_num;
	}
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	/**
	 * Returns null for objects from the six-String constructors unless setProfitdate was called.
	 */
	public String getProfitdate() {
		return profitdate;
	}
	public void setProfitdate(String profitdate) {
		this.profitdate = profitdate;
	}
	public String getIncomeratio() {
		return incomeratio;
	}
	public void setIncomeratio(String incomeratio) {
		this.incomeratio = incomeratio;
	}


	public String getHfincomeratio() {
		return hfincomeratio;
	}


	public void setHfincomeratio(String hfincomeratio) {
		this.hfincomeratio = hfincomeratio;
	}


	/**
	 * Returns null for objects from the six-String constructors unless it was set later.
	 */
	public String getCusableremainshare() {
		return cusableremainshare;
	}


	public void setCusableremainshare(String cusableremainshare) {
		this.cusableremainshare = cusableremainshare;
	}

	public String getFundtype() {
		return fundtype;
	}

	public void setFundtype(String fundtype) {
		this.fundtype = fundtype;
	}

	/**
	 * Returns null for objects from the eight-String constructors unless setIncome_r was called.
	 */
	public String getIncome_r() {
		return income_r;
	}

	public void setIncome_r(String income_r) {
		this.income_r = income_r;
	}

}

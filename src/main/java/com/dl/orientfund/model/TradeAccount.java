/*
 * Holds one account record as plain strings: main trade account, trade account, bank account
 * number, and bank short and full names. Nothing is validated or derived, and each getter returns
 * what the matching setter or constructor stored.
 */
package com.dl.orientfund.model;

/**
 * 查询账户信息（主帐户和交易账户）
 */
public class TradeAccount {

	/** 主交易账户号 */
	private String maintradeacco;
	/** 交易账户号 */
	private String tradeacco;
	/** 银行账号 */
	private String bankacco;
	/** 银行名 */
	private String bankname;
	/** 银行全称 */
	private String bankfullname;

	public TradeAccount() {
		super();
	}

	/**
	 * Sets only the three bank fields; maintradeacco and tradeacco stay null until their setters
	 * are called.
	 */
	public TradeAccount(String bankacco, String bankname, String bankfullname) {
		super();
		this.bankacco = bankacco;
		this.bankname = bankname;
		this.bankfullname = bankfullname;
	}

	public String getTradeacco() {
		return tradeacco;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getBankacco() {
		return bankacco;
	}

	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}

	public String getBankfullname() {
		return bankfullname;
	}

	public void setBankfullname(String bankfullname) {
		this.bankfullname = bankfullname;
	}

	public String getMaintradeacco() {
		return maintradeacco;
	}

	public void setMaintradeacco(String maintradeacco) {
		this.maintradeacco = maintradeacco;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
}

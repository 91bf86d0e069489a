/*
 * Holds one channel record as sixteen plain String fields. Values come in through one of several
 * constructors or through the setters, and go out through the matching getters. Each filled
 * constructor sets a different subset of fields and leaves the rest null, so what a Channel
 * carries depends on how it was built. No field is validated or converted, so amounts such as
 * cashBalance and unpaidincome stay as text.
 */
package com.dl.orientfund.dao;

public class Channel {
	private String bankname;
	private String tradeacco;
	private String bankacco;
	private String shareType;
	private String melonmethod;
	private String bankserial;
	private String capicalmode;
	private String alias;
	private String capitalmode_prefix;
	private String suprestpwd;
	private String detailcapitalmode;
	private String cashBalance;
	private String unpaidincome;
	private String state;
	private String fundacco;
	private String netconsign;

	/**
	 * Leaves every field null, for callers that fill the object through the setters afterwards.
	 */
	public Channel() {
		super();
	}

	/**
	 * Sets eight fields, with detailcapitalmode as the fourth parameter although it is declared
	 * near the end of the field list. Because every parameter is a String, swapped arguments still
	 * compile. state, fundacco, netconsign, alias, capitalmode_prefix, suprestpwd, unpaidincome
	 * and melonmethod stay null.
	 */
	public Channel(String bankname, String tradeacco, String bankacco,
			String detailcapitalmode, String bankserial, String capicalmode,
			String cashBalance, String shareType) {
		super();
		this.bankname = bankname;
		this.tradeacco = tradeacco;
		this.bankacco = bankacco;
		this.detailcapitalmode = detailcapitalmode;
		this.bankserial = bankserial;
		this.capicalmode = capicalmode;
		this.cashBalance = cashBalance;
		this.shareType = shareType;
	}

	/**
	 * Takes the same first eight parameters as the eight-argument constructor, then state,
	 * fundacco and netconsign. Only alias, capitalmode_prefix, suprestpwd, unpaidincome and
	 * melonmethod stay null.
	 */
	public Channel(String bankname, String tradeacco, String bankacco,
			String detailcapitalmode, String bankserial, String capicalmode,
			String cashBalance, String shareType, String state, String fundacco, String netconsign) {
		super();
		this.bankname = bankname;
		this.tradeacco = tradeacco;
		this.bankacco = bankacco;
		this.detailcapitalmode = detailcapitalmode;
		this.bankserial = bankserial;
		this.capicalmode = capicalmode;
		this.cashBalance = cashBalance;
		this.shareType = shareType;
		this.state = state;
		this.fundacco = fundacco;
		this.netconsign = netconsign;
	}
	
	
	/**
	 * Unlike the other constructors, alias comes first and bankname second. Java picks this
	 * overload by argument count alone, so new Channel(a, b, c, d, e, f) sets alias to a and
	 * bankname to b. tradeacco, bankacco, cashBalance and the account fields stay null.
	 */
	public Channel(String alias,
			String bankname, String bankserial,
			String capicalmode, String capitalmode_prefix, String suprestpwd) {
		super();
		this.bankname = bankname;
		this.bankserial = bankserial;
		this.capicalmode = capicalmode;
		this.alias = alias;
		this.capitalmode_prefix = capitalmode_prefix;
		this.suprestpwd = suprestpwd;
	}

	/**
	 * Takes the eight-argument set plus unpaidincome. It differs from the eleven-argument
	 * constructor only in count, and here state, fundacco and netconsign stay null.
	 */
	public Channel(String bankname, String tradeacco, String bankacco,
			String detailcapitalmode, String bankserial, String capicalmode,
			String cashBalance, String shareType, String unpaidincome) {
		super();
		this.bankname = bankname;
		this.tradeacco = tradeacco;
		this.bankacco = bankacco;
		this.detailcapitalmode = detailcapitalmode;
		this.bankserial = bankserial;
		this.capicalmode = capicalmode;
		this.cashBalance = cashBalance;
		this.shareType = shareType;
		this.unpaidincome = unpaidincome;
	}

	/**
	 * Sets only bankname, tradeacco, bankacco, shareType and melonmethod. It is the only
	 * constructor that fills melonmethod.
	 */
	public Channel(String bankname, String tradeacco, String bankacco,
			String shareType, String melonmethod) {
		super();
		this.bankname = bankname;
		this.tradeacco = tradeacco;
		this.bankacco = bankacco;
		this.shareType = shareType;
		this.melonmethod = melonmethod;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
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

	public String getDetailcapitalmode() {
		return detailcapitalmode;
	}

	public void setDetailcapitalmode(String detailcapitalmode) {
		this.detailcapitalmode = detailcapitalmode;
	}

	public String getBankserial() {
		return bankserial;
	}

	public void setBankserial(String bankserial) {
		this.bankserial = bankserial;
	}

	public String getCapicalmode() {
		return capicalmode;
	}

	public void setCapicalmode(String capicalmode) {
		this.capicalmode = capicalmode;
	}

	public String getCashBalance() {
		return cashBalance;
	}

	public void setCashBalance(String cashBalance) {
		this.cashBalance = cashBalance;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getFundacco() {
		return fundacco;
	}

	public void setFundacco(String fundacco) {
		this.fundacco = fundacco;
	}

	public String getNetconsign() {
		return netconsign;
	}

	public void setNetconsign(String netconsign) {
		this.netconsign = netconsign;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCapitalmode_prefix() {
		return capitalmode_prefix;
	}

	public void setCapitalmode_prefix(String capitalmode_prefix) {
		this.capitalmode_prefix = capitalmode_prefix;
	}

	public String getSuprestpwd() {
		return suprestpwd;
	}

	public void setSuprestpwd(String suprestpwd) {
		this.suprestpwd = suprestpwd;
	}

	public String getUnpaidincome() {
		return unpaidincome;
	}

	public void setUnpaidincome(String unpaidincome) {
		this.unpaidincome = unpaidincome;
	}

	public String getMelonmethod() {
		return melonmethod;
	}

	public void setMelonmethod(String melonmethod) {
		this.melonmethod = melonmethod;
	}

	/**
	 * Prints fifteen fields in a fixed order, with null fields shown as the word null. melonmethod
	 * is not part of the text, so two Channels that differ only there print identically.
	 */
	@Override
	public String toString() {
		return "Channel [bankname=" + bankname + ", tradeacco=" + tradeacco
				+ ", bankacco=" + bankacco + ", detailcapitalmode="
				+ detailcapitalmode + ", bankserial=" + bankserial
				+ ", capicalmode=" + capicalmode + ", cashBalance="
				+ cashBalance + ", shareType=" + shareType + ", state=" + state
				+ ", fundacco=" + fundacco + ", netconsign=" + netconsign
				+ ", alias=" + alias + ", capitalmode_prefix="
				+ capitalmode_prefix + ", suprestpwd=" + suprestpwd
				+ ", unpaidincome=" + unpaidincome + "]";
	}

}

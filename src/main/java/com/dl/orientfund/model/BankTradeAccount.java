/*
 * Holds one trade account record as a plain serializable bean; the project's @Table and @Column
 * annotations tie it to the table tb_querytradeacco, with bankTradeAccoId marked @Id. Callers fill
 * it through a constructor or the setters and read it back through the getters. Nothing is
 * validated or derived on the way, so every value, including states, modes and flags, stays the
 * raw String it was given, and null is kept as null.
 */
package com.dl.orientfund.model;

import java.io.Serializable;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

@Table(name="tb_querytradeacco") //交易账户表
public class BankTradeAccount implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The key is a primitive int, so a bean built without an id carries 0 here until
	 * setBankTradeAccoId is called.
	 */
	@Id
	@Column(name="bankTradeAccoId")
	private int bankTradeAccoId;
	
	//交易账号
	@Column(name="tradeacco")
	private String tradeacco;
	//基金理财模式
	@Column(name="capitalmode")
	private String capitalmode;
	//账户序号
	@Column(name="bankserial")
	private String bankserial;
	//证件号码
	@Column(name="idno")
	private String idno;
	//银行账户名称
	@Column(name="bankacconame")
	private String bankacconame;
	//主账户
	@Column(name="maintradeacco")
	private String maintradeacco;
	//证件类型
	@Column(name="idtype")
	private String idtype;
	//客户基金账户状态
	@Column(name="state")
	private String state;
	//银行全称
	@Column(name="bankfullname")
	private String bankfullname;
	//银行账户(卡号)
	@Column(name="bankacco")
	private String bankacco;
	//银行证件号码
	@Column(name="bankidno")
	private String bankidno;
	//基金账户状态
	@Column(name="fundaccostate")
	private String fundaccostate;
	//详细理财模式
	@Column(name="subcapitalmode")
	private String subcapitalmode;
	//是否线上交易
	@Column(name="netconsign")
	private String netconsign;
	//银行简称
	@Column(name="bankname")
	private String bankname;
	
	
	/**
	 * Leaves every String field null and the id 0, for callers that fill the bean through the
	 * setters.
	 */
	public BankTradeAccount() {
		super();
	}
	/**
	 * Takes all sixteen values in field declaration order. Fifteen of them are Strings, so two
	 * swapped arguments still compile and silently land in the wrong fields; the order at each
	 * call site is the only check.
	 */
	public BankTradeAccount(int bankTradeAccoId, String tradeacco,
			String capitalmode, String bankserial, String idno,
			String bankacconame, String maintradeacco, String idtype,
			String state, String bankfullname, String bankacco,
			String bankidno, String fundaccostate, String subcapitalmode,
			String netconsign, String bankname) {
		super();
		this.bankTradeAccoId = bankTradeAccoId;
		this.tradeacco = tradeacco;
		this.capitalmode = capitalmode;
		this.bankserial = bankserial;
		this.idno = idno;
		this.bankacconame = bankacconame;
		this.maintradeacco = maintradeacco;
		this.idtype = idtype;
		this.state = state;
		this.bankfullname = bankfullname;
		this.bankacco = bankacco;
		this.bankidno = bankidno;
		this.fundaccostate = fundaccostate;
		this.subcapitalmode = subcapitalmode;
		this.netconsign = netconsign;
		this.bankname = bankname;
	}
	/**
	 * Same order as the full constructor minus the key, for records whose id is not known yet;
	 * bankTradeAccoId is left at 0.
	 */
	public BankTradeAccount(String tradeacco,
			String capitalmode, String bankserial, String idno,
			String bankacconame, String maintradeacco, String idtype,
			String state, String bankfullname, String bankacco,
			String bankidno, String fundaccostate, String subcapitalmode,
			String netconsign, String bankname) {
		super();
		this.tradeacco = tradeacco;
		this.capitalmode = capitalmode;
		this.bankserial = bankserial;
		this.idno = idno;
		this.bankacconame = bankacconame;
		this.maintradeacco = maintradeacco;
		this.idtype = idtype;
		this.state = state;
		this.bankfullname = bankfullname;
		this.bankacco = bankacco;
		this.bankidno = bankidno;
		this.fundaccostate = fundaccostate;
		this.subcapitalmode = subcapitalmode;
		this.netconsign = netconsign;
		this.bankname = bankname;
	}
	public int getBankTradeAccoId() {
		return bankTradeAccoId;
	}
	/**
	 * The only way to give a key to a bean made by the id-less or no-argument constructor.
	 */
	public void setBankTradeAccoId(int bankTradeAccoId) {
		this.bankTradeAccoId = bankTradeAccoId;
	}
	public String getTradeacco() {
		return tradeacco;
	}
	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}
	public String getCapitalmode() {
		return capitalmode;
	}
	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}
	public String getBankserial() {
		return bankserial;
	}
	public void setBankserial(String bankserial) {
		this.bankserial = bankserial;
	}
	public String getIdno() {
		return idno;
	}
	public void setIdno(String idno) {
		this.idno = idno;
	}
	public String getBankacconame() {
		return bankacconame;
	}
	public void setBankacconame(String bankacconame) {
		this.bankacconame = bankacconame;
	}
	public String getMaintradeacco() {
		return maintradeacco;
	}
	public void setMaintradeacco(String maintradeacco) {
		this.maintradeacco = maintradeacco;
	}
	public String getIdtype() {
		return idtype;
	}
	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getBankfullname() {
		return bankfullname;
	}
	public void setBankfullname(String bankfullname) {
		this.bankfullname = bankfullname;
	}
	public String getBankacco() {
		return bankacco;
	}
	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}
	public String getBankidno() {
		return bankidno;
	}
	public void setBankidno(String bankidno) {
		this.bankidno = bankidno;
	}
	public String getFundaccostate() {
		return fundaccostate;
	}
	public void setFundaccostate(String fundaccostate) {
		this.fundaccostate = fundaccostate;
	}
	public String getSubcapitalmode() {
		return subcapitalmode;
	}
	public void setSubcapitalmode(String subcapitalmode) {
		this.subcapitalmode = subcapitalmode;
	}
	public String getNetconsign() {
		return netconsign;
	}
	public void setNetconsign(String netconsign) {
		this.netconsign = netconsign;
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	/**
	 * Builds one line of text for logs under the label BankTradeAcco rather than the class name.
	 * String concatenation prints any null field as the word null instead of throwing.
	 */
	@Override
	public String toString() {
		return "BankTradeAcco [bankTradeAccoId=" + bankTradeAccoId
				+ ", tradeacco=" + tradeacco + ", capitalmode=" + capitalmode
				+ ", idno=" + idno + ", bankacconame=" + bankacconame
				+ ", maintradeacco=" + maintradeacco + ", idtype=" + idtype
				+ ", state=" + state + ", bankfullname=" + bankfullname
				+ ", bankacco=" + bankacco + ", bankidno=" + bankidno
				+ ", fundaccostate=" + fundaccostate + ", subcapitalmode="
				+ subcapitalmode + ", netconsign=" + netconsign + ", bankname="
				+ bankname + "]";
	}

}

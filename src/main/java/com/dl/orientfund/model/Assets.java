/*
 * Holds one fund holding row for the tb_assets table. Each field carries a @Column whose name
 * string matches the field name exactly, and assetsId is the field marked @Id. Every value other
 * than that key is kept as a String, including share counts, net values, yields, returns and money
 * totals, so any arithmetic needs the caller to parse them and handle null or empty text.
 * Instances are filled either positionally through one of the two long constructors or field by
 * field through setters. The class implements Serializable, so an instance can be written to a
 * Java object stream.
 */
package com.dl.orientfund.model;

import java.io.Serializable;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

/**
 * 本地数据库资产模型
 */
@Table(name = "tb_assets")
public class Assets implements Serializable {

	/**
	 * Fixed so that a serialized Assets stays readable after compatible edits to the class;
	 * changing this value makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7366470612468177713L;

	// 该表的主键
	@Id
	@Column(name = "assetsId")
	private int assetsId;

	/**
	 * The column name comes from the annotation string, not the Java name, so renaming the field
	 * alone leaves the column name as it was.
	 */
	@Column(name = "idcard_num")
	private String idcard_num;

	/**
	 * Held as text rather than a number, so any leading zeros in a code survive unchanged.
	 */
	@Column(name = "fundcode")
	private String fundcode;

	// 基金名
	@Column(name = "fundname")
	private String fundname;

	// 基金类型
	@Column(name = "fundtype")
	private String fundtype;

	// 份额分类
	@Column(name = "sharetype")
	private String sharetype;

	//剩余可用份额
	@Column(name = "usableremainshare")
	private String usableremainshare;
	
	/**
	 * Nothing in this class parses or range-checks this value, so callers get back exactly the
	 * text they stored, null included.
	 */
	@Column(name = "expireshares")
	private String expireshares;

	// 基金净值
	@Column(name = "pernetvalue")
	private String pernetvalue;

	// 七日年化收益率
	@Column(name = "incomeratio")
	private String incomeratio;

	// 万份收益
	@Column(name = "hfincomeratio")
	private String hfincomeratio;

	// 银行名
	@Column(name = "bankname")
	private String bankname;

	// 卡号
	@Column(name = "bankacco")
	private String bankacco;

	// 基金account,类似于基金卡
	@Column(name = "fundacco")
	private String fundacco;

	// 交易帐号
	@Column(name = "tradeacco")
	private String tradeacco;

	// 累计收益
	@Column(name = "totalincome")
	private String totalincome;

	/**
	 * Stored verbatim; this class defines no allowed set of values for it.
	 */
	@Column(name = "melonmethod")
	private String melonmethod;

	/**
	 * protocolstate through targetstate are free-form Strings, and this class enforces no fixed
	 * set of codes for any of them.
	 */
	@Column(name = "protocolstate")
	private String protocolstate;

	@Column(name = "valuagrstate")
	private String valuagrstate;

	@Column(name = "withdrawstate")
	private String withdrawstate;

	@Column(name = "subscribestate")
	private String subscribestate;

	/**
	 * Independent of totalincome; this class never computes either one from the other.
	 */
	@Column(name = "unpaidincome")
	private String unpaidincome;

	@Column(name = "declarestates")
	private String declarestates;

	@Column(name = "hopedeclarestate")
	private String hopedeclarestate;

	@Column(name = "trendstate")
	private String trendstate;

	@Column(name = "bonusstate")
	private String bonusstate;

	@Column(name = "targetstate")
	private String targetstate;

	/**
	 * currentremainshare, freezeremainshare and tfreezeremainshare are separate text values, and
	 * this class keeps no relation between them and usableremainshare, so a sum such as usable
	 * plus frozen is never computed or checked here.
	 */
	@Column(name = "currentremainshare")
	private String currentremainshare;

	@Column(name = "freezeremainshare")
	private String freezeremainshare;

	@Column(name = "tfreezeremainshare")
	private String tfreezeremainshare;

	/**
	 * Stored as given rather than computed from shares and net value, so updating pernetvalue or a
	 * share field does not change it.
	 */
	@Column(name = "marketvalue")
	private String marketvalue;

	/**
	 * Passed positionally between marketvalue and return6Month in both long constructors.
	 */
	@Column(name = "xyh")
	private String xyh;

	/**
	 * The return fields are declared in the order return6Month, return1Month, return1Week,
	 * return1Year, return3Month, returnYTD, and both long constructors take them in that same
	 * order. A caller listing them shortest to longest would shift values into the wrong fields
	 * without any compile error.
	 */
	@Column(name = "return6Month")
	private String return6Month;

	@Column(name = "return1Month")
	private String return1Month;

	@Column(name = "return1Week")
	private String return1Week;

	@Column(name = "return1Year")
	private String return1Year;

	@Column(name = "return3Month")
	private String return3Month;

	@Column(name = "returnYTD")
	private String returnYTD;

	/**
	 * dayinc, capitaltype and capitalmode follow the return fields in both constructors' parameter
	 * lists, so any new argument must keep that position.
	 */
	@Column(name = "dayinc")
	private String dayinc;

	@Column(name = "capitaltype")
	private String capitaltype;

	@Column(name = "capitalmode")
	private String capitalmode;

	/**
	 * 卡里总金额
	 */
	@Column(name = "bankTotalMoney")
	private String bankTotalMoney;
	
	//是否支持定投
	@Column(name = "issupporttargetfunds")
	private String issupporttargetfunds;

	/**
	 * Leaves assetsId at 0 and every String null; fields are then filled through setters.
	 */
	public Assets() {
		super();
	}

	/**
	 * Sets all 43 fields, key included, in declaration order. Every value after the int is a
	 * String, so arguments swapped between two String positions still compile and are stored in
	 * the wrong fields. For example, passing fundname before fundcode puts the name into fundcode.
	 */
	public Assets(int assetsId, String idcard_num, String fundcode, String fundname, String fundtype, String sharetype, String usableremainshare,
			String expireshares, String pernetvalue, String incomeratio, String hfincomeratio, String bankname, String bankacco, String fundacco,
			String tradeacco, String totalincome, String melonmethod, String protocolstate, String valuagrstate, String withdrawstate, String subscribestate,
			String unpaidincome, String declarestates, String hopedeclarestate, String trendstate, String bonusstate, String targetstate, String currentremainshare,
			String freezeremainshare, String tfreezeremainshare, String marketvalue, String xyh, String return6Month, String return1Month, String return1Week,
			String return1Year, String return3Month, String returnYTD, String dayinc, String capitaltype, String capitalmode, String bankTotalMoney, String issupporttargetfunds) {
		super();
		this.assetsId = assetsId;
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.fundtype = fundtype;
		this.sharetype = sharetype;
		this.usableremainshare = usableremainshare;
		this.expireshares = expireshares;
		this.pernetvalue = pernetvalue;
		this.incomeratio = incomeratio;
		this.hfincomeratio = hfincomeratio;
		this.bankname = bankname;
		this.bankacco = bankacco;
		this.fundacco = fundacco;
		this.tradeacco = tradeacco;
		this.totalincome = totalincome;
		this.melonmethod = melonmethod;
		this.protocolstate = protocolstate;
		this.valuagrstate = valuagrstate;
		this.withdrawstate = withdrawstate;
		this.subscribestate = subscribestate;
		this.unpaidincome = unpaidincome;
		this.declarestates = declarestates;
		this.hopedeclarestate = hopedeclarestate;
		this.trendstate = trendstate;
		this.bonusstate = bonusstate;
		this.targetstate = targetstate;
		this.currentremainshare = currentremainshare;
		this.freezeremainshare = freezeremainshare;
		this.tfreezeremainshare = tfreezeremainshare;
		this.marketvalue = marketvalue;
		this.xyh = xyh;
		this.return6Month = return6Month;
		this.return1Month = return1Month;
		this.return1Week = return1Week;
		this.return1Year = return1Year;
		this.return3Month = return3Month;
		this.returnYTD = returnYTD;
		this.dayinc = dayinc;
		this.capitaltype = capitaltype;
		this.capitalmode = capitalmode;
		this.bankTotalMoney = bankTotalMoney;
		this.issupporttargetfunds = issupporttargetfunds;
	}

	/**
	 * Takes the same 42 String parameters in the same order as the constructor above but without
	 * the key, so assetsId stays at the int default 0 until setAssetsId is called.
	 */
	public Assets(String idcard_num, String fundcode, String fundname, String fundtype, String sharetype, String usableremainshare,
			String expireshares, String pernetvalue, String incomeratio, String hfincomeratio, String bankname, String bankacco, String fundacco,
			String tradeacco, String totalincome, String melonmethod, String protocolstate, String valuagrstate, String withdrawstate, String subscribestate,
			String unpaidincome, String declarestates, String hopedeclarestate, String trendstate, String bonusstate, String targetstate, String currentremainshare,
			String freezeremainshare, String tfreezeremainshare, String marketvalue, String xyh, String return6Month, String return1Month, String return1Week,
			String return1Year, String return3Month, String returnYTD, String dayinc, String capitaltype, String capitalmode, String bankTotalMoney, String issupporttargetfunds) {
		super();
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.fundtype = fundtype;
		this.sharetype = sharetype;
		this.usableremainshare = usableremainshare;
		this.expireshares = expireshares;
		this.pernetvalue = pernetvalue;
		this.incomeratio = incomeratio;
		this.hfincomeratio = hfincomeratio;
		this.bankname = bankname;
		this.bankacco = bankacco;
		this.fundacco = fundacco;
		this.tradeacco = tradeacco;
		this.totalincome = totalincome;
		this.melonmethod = melonmethod;
		this.protocolstate = protocolstate;
		this.valuagrstate = valuagrstate;
		this.withdrawstate = withdrawstate;
		this.subscribestate = subscribestate;
		this.unpaidincome = unpaidincome;
		this.declarestates = declarestates;
		this.hopedeclarestate = hopedeclarestate;
		this.trendstate = trendstate;
		this.bonusstate = bonusstate;
		this.targetstate = targetstate;
		this.currentremainshare = currentremainshare;
		this.freezeremainshare = freezeremainshare;
		this.tfreezeremainshare = tfreezeremainshare;
		this.marketvalue = marketvalue;
		this.xyh = xyh;
		this.return6Month = return6Month;
		this.return1Month = return1Month;
		this.return1Week = return1Week;
		this.return1Year = return1Year;
		this.return3Month = return3Month;
		this.returnYTD = returnYTD;
		this.dayinc = dayinc;
		this.capitaltype = capitaltype;
		this.capitalmode = capitalmode;
		this.bankTotalMoney = bankTotalMoney;
		this.issupporttargetfunds = issupporttargetfunds;
	}

	public int getAssetsId() {
		return assetsId;
	}

	public void setAssetsId(int assetsId) {
		this.assetsId = assetsId;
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

	public String getFundtype() {
		return fundtype;
	}

	public void setFundtype(String fundtype) {
		this.fundtype = fundtype;
	}

	public String getSharetype() {
		return sharetype;
	}

	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}

	public String getUsableremainshare() {
		return usableremainshare;
	}

	public void setUsableremainshare(String usableremainshare) {
		this.usableremainshare = usableremainshare;
	}

	/**
	 * Returned exactly as stored; no formatting or rounding applies, so a value such as 1.2345
	 * comes back with all four decimals.
	 */
	public String getPernetvalue() {
		return pernetvalue;
	}

	public void setPernetvalue(String pernetvalue) {
		this.pernetvalue = pernetvalue;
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

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankacco() {
		return bankacco;
	}

	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}

	public String getFundacco() {
		return fundacco;
	}

	public void setFundacco(String fundacco) {
		this.fundacco = fundacco;
	}

	public String getTradeacco() {
		return tradeacco;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getExpireshares() {
		return expireshares;
	}

	public void setExpireshares(String expireshares) {
		this.expireshares = expireshares;
	}

	public String getTotalincome() {
		return totalincome;
	}

	public void setTotalincome(String totalincome) {
		this.totalincome = totalincome;
	}

	public String getMelonmethod() {
		return melonmethod;
	}

	public void setMelonmethod(String melonmethod) {
		this.melonmethod = melonmethod;
	}

	public String getProtocolstate() {
		return protocolstate;
	}

	public void setProtocolstate(String protocolstate) {
		this.protocolstate = protocolstate;
	}

	public String getValuagrstate() {
		return valuagrstate;
	}

	public void setValuagrstate(String valuagrstate) {
		this.valuagrstate = valuagrstate;
	}

	public String getWithdrawstate() {
		return withdrawstate;
	}

	public void setWithdrawstate(String withdrawstate) {
		this.withdrawstate = withdrawstate;
	}

	public String getSubscribestate() {
		return subscribestate;
	}

	public void setSubscribestate(String subscribestate) {
		this.subscribestate = subscribestate;
	}

	public String getUnpaidincome() {
		return unpaidincome;
	}

	public void setUnpaidincome(String unpaidincome) {
		this.unpaidincome = unpaidincome;
	}

	public String getDeclarestates() {
		return declarestates;
	}

	public void setDeclarestates(String declarestates) {
		this.declarestates = declarestates;
	}

	public String getHopedeclarestate() {
		return hopedeclarestate;
	}

	public void setHopedeclarestate(String hopedeclarestate) {
		this.hopedeclarestate = hopedeclarestate;
	}

	public String getTrendstate() {
		return trendstate;
	}

	public void setTrendstate(String trendstate) {
		this.trendstate = trendstate;
	}

	public String getBonusstate() {
		return bonusstate;
	}

	public void setBonusstate(String bonusstate) {
		this.bonusstate = bonusstate;
	}

	public String getTargetstate() {
		return targetstate;
	}

	public void setTargetstate(String targetstate) {
		this.targetstate = targetstate;
	}

	public String getCurrentremainshare() {
		return currentremainshare;
	}

	public void setCurrentremainshare(String currentremainshare) {
		this.currentremainshare = currentremainshare;
	}

	public String getFreezeremainshare() {
		return freezeremainshare;
	}

	public void setFreezeremainshare(String freezeremainshare) {
		this.freezeremainshare = freezeremainshare;
	}

	public String getTfreezeremainshare() {
		return tfreezeremainshare;
	}

	public void setTfreezeremainshare(String tfreezeremainshare) {
		this.tfreezeremainshare = tfreezeremainshare;
	}

	public String getMarketvalue() {
		return marketvalue;
	}

	public void setMarketvalue(String marketvalue) {
		this.marketvalue = marketvalue;
	}

	public String getXyh() {
		return xyh;
	}

	public void setXyh(String xyh) {
		this.xyh = xyh;
	}

	public String getReturn6Month() {
		return return6Month;
	}

	public void setReturn6Month(String return6Month) {
		this.return6Month = return6Month;
	}

	public String getReturn1Month() {
		return return1Month;
	}

	public void setReturn1Month(String return1Month) {
		this.return1Month = return1Month;
	}

	public String getReturn1Week() {
		return return1Week;
	}

	public void setReturn1Week(String return1Week) {
		this.return1Week = return1Week;
	}

	public String getReturn1Year() {
		return return1Year;
	}

	public void setReturn1Year(String return1Year) {
		this.return1Year = return1Year;
	}

	public String getReturn3Month() {
		return return3Month;
	}

	public void setReturn3Month(String return3Month) {
		this.return3Month = return3Month;
	}

	public String getReturnYTD() {
		return returnYTD;
	}

	public void setReturnYTD(String returnYTD) {
		this.returnYTD = returnYTD;
	}

	public String getDayinc() {
		return dayinc;
	}

	public void setDayinc(String dayinc) {
		this.dayinc = dayinc;
	}

	public String getCapitaltype() {
		return capitaltype;
	}

	public void setCapitaltype(String capitaltype) {
		this.capitaltype = capitaltype;
	}

	public String getCapitalmode() {
		return capitalmode;
	}

	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}

	/**
	 * A standalone String; it is not derived from marketvalue or any share field.
	 */
	public String getBankTotalMoney() {
		return bankTotalMoney;
	}

	public void setBankTotalMoney(String bankTotalMoney) {
		this.bankTotalMoney = bankTotalMoney;
	}

	@Override
	public String toString() {
		// Builds one line of name=value pairs in declaration order, from assetsId to
		// bankTotalMoney. Null fields print as the text null, for example fundname=null.
		return "Assets [assetsId=" + assetsId + ", idcard_num=" + idcard_num + ", fundcode=" + fundcode + ", fundname=" + fundname + ", fundtype=" + fundtype
				+ ", sharetype=" + sharetype + ", usableremainshare=" + usableremainshare + ", expireshares=" + expireshares + ", pernetvalue=" + pernetvalue
				+ ", incomeratio=" + incomeratio + ", hfincomeratio=" + hfincomeratio + ", bankname=" + bankname + ", bankacco=" + bankacco + ", fundacco=" + fundacco
				+ ", tradeacco=" + tradeacco + ", totalincome=" + totalincome + ", melonmethod=" + melonmethod + ", protocolstate=" + protocolstate + ", valuagrstate="
				+ valuagrstate + ", withdrawstate=" + withdrawstate + ", subscribestate=" + subscribestate + ", unpaidincome=" + unpaidincome + ", declarestates="
				+ declarestates + ", hopedeclarestate=" + hopedeclarestate + ", trendstate=" + trendstate + ", bonusstate=" + bonusstate + ", targetstate="
				+ targetstate + ", currentremainshare=" + currentremainshare + ", freezeremainshare=" + freezeremainshare + ", tfreezeremainshare="
				+ tfreezeremainshare + ", marketvalue=" + marketvalue + ", xyh=" + xyh + ", return6Month=" + return6Month + ", return1Month=" + return1Month
				+ ", return1Week=" + return1Week + ", return1Year=" + return1Year + ", return3Month=" + return3Month + ", returnYTD=" + returnYTD + ", dayinc="
				+ dayinc + ", capitaltype=" + capitaltype + ", capitalmode=" + capitalmode + ", bankTotalMoney=" + bankTotalMoney + "]";
	}

	/**
	 * The flag is kept as a String rather than a boolean, so callers compare its text instead of
	 * testing a true or false value.
	 */
	public String getIssupporttargetfunds() {
		return issupporttargetfunds;
	}

	public void setIssupporttargetfunds(String issupporttargetfunds) {
		this.issupporttargetfunds = issupporttargetfunds;
	}

}

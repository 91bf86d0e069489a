/*
 * Holds one fund record as plain mutable state, with each field bound through @Column to a column
 * of the same name in tb_FundInfo and fundInfoId marked with @Id. Four constructors fill the
 * fields positionally: two take fundInfoId and two leave it at the int default of 0, and two also
 * take the three recommend* values while the other two leave them null. Apart from fundInfoId
 * every value, including the is* flags, is a String stored exactly as passed, with no parsing,
 * trimming or null checks. Each getter returns what its setter or a constructor last stored.
 */
package com.dl.orientfund.model;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

/**
 * The table name here and each column name below are separate string literals. Renaming a Java
 * field leaves its annotation's name unchanged, so a field and its column match only because both
 * are spelled the same.
 */
@Table(name = "tb_FundInfo")
public class FundInfo {
	
	/**
	 * Concatenates all 32 fields in declaration order, and null fields print as "null". A new
	 * field appears here only if it is added by hand. The output carries idcard_num and tradeacco
	 * exactly as stored, so any log of this object contains those values.
	 */
	@Override
	public String toString() {
		return "FundInfo [fundInfoId=" + fundInfoId + ", idcard_num="
				+ idcard_num + ", fundcode=" + fundcode + ", fundname="
				+ fundname + ", pyfullname=" + pyfullname + ", pyshortname="
				+ pyshortname + ", pernetvalue=" + pernetvalue + ", navdate="
				+ navdate + ", risklevel=" + risklevel + ", hf_incomeratio="
				+ hf_incomeratio + ", incomeratio=" + incomeratio + ", type="
				+ type + ", dayinc=" + dayinc + ", enddate=" + enddate
				+ ", inc=" + inc + ", monthinc=" + monthinc
				+ ", seasonhincyear=" + seasonhincyear + ", yearincyear="
				+ yearincyear + ", status=" + status + ", sharetype="
				+ sharetype + ", tradeacco=" + tradeacco + ", isnewfund="
				+ isnewfund + ", isAttented=" + isAttented + ", weekinc="
				+ weekinc + ", halfinc=" + halfinc + ", thisyearinc="
				+ thisyearinc + ", subscribestate=" + subscribestate
				+ ", valuagrstate=" + valuagrstate + ", declarestate="
				+ declarestate + ", recommendfundsort=" + recommendfundsort
				+ ", recommendfundreason=" + recommendfundreason
				+ ", isRecommendFund=" + isRecommendFund + "]";
	}

	/**
	 * Leaves fundInfoId at 0 and every String field null, so callers must fill the object through
	 * the setters.
	 */
	public FundInfo() {
		super();
	}

	/**
	 * Takes fundInfoId and the 28 base String fields, leaving the three recommend* fields null.
	 * Every argument after the id is a positional String, so swapping two of them, such as dayinc
	 * and enddate, still compiles and stores each value in the other's field.
	 */
	public FundInfo(int fundInfoId, String idcard_num, String fundcode,
			String fundname, String pyfullname, String pyshortname,
			String pernetvalue, String navdate, String risklevel,
			String hf_incomeratio, String incomeratio, String type,
			String dayinc, String enddate, String inc, String monthinc,
			String seasonhincyear, String yearincyear, String status,
			String sharetype, String tradeacco, String isnewfund,
			String isAttented, String weekinc, String halfinc,
			String thisyearinc, String subscribestate, String valuagrstate,
			String declarestate) {
		super();
		this.fundInfoId = fundInfoId;
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.pyfullname = pyfullname;
		this.pyshortname = pyshortname;
		this.pernetvalue = pernetvalue;
		this.navdate = navdate;
		this.risklevel = risklevel;
		this.hf_incomeratio = hf_incomeratio;
		this.incomeratio = incomeratio;
		this.type = type;
		this.dayinc = dayinc;
		this.enddate = enddate;
		this.inc = inc;
		this.monthinc = monthinc;
		this.seasonhincyear = seasonhincyear;
		this.yearincyear = yearincyear;
		this.status = status;
		this.sharetype = sharetype;
		this.tradeacco = tradeacco;
		this.isnewfund = isnewfund;
		this.isAttented = isAttented;
		this.weekinc = weekinc;
		this.halfinc = halfinc;
		this.thisyearinc = thisyearinc;
		this.subscribestate = subscribestate;
		this.valuagrstate = valuagrstate;
		this.declarestate = declarestate;
	}

	/**
	 * Takes the same 28 String fields without an id, so fundInfoId stays 0. An object built this
	 * way has no key of its own until setFundInfoId is called.
	 */
	public FundInfo(String idcard_num, String fundcode,
			String fundname, String pyfullname, String pyshortname,
			String pernetvalue, String navdate, String risklevel,
			String hf_incomeratio, String incomeratio, String type,
			String dayinc, String enddate, String inc, String monthinc,
			String seasonhincyear, String yearincyear, String status,
			String sharetype, String tradeacco, String isnewfund,
			String isAttented, String weekinc, String halfinc,
			String thisyearinc, String subscribestate, String valuagrstate,
			String declarestate) {
		super();
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.pyfullname = pyfullname;
		this.pyshortname = pyshortname;
		this.pernetvalue = pernetvalue;
		this.navdate = navdate;
		this.risklevel = risklevel;
		this.hf_incomeratio = hf_incomeratio;
		this.incomeratio = incomeratio;
		this.type = type;
		this.dayinc = dayinc;
		this.enddate = enddate;
		this.inc = inc;
		this.monthinc = monthinc;
		this.seasonhincyear = seasonhincyear;
		this.yearincyear = yearincyear;
		this.status = status;
		this.sharetype = sharetype;
		this.tradeacco = tradeacco;
		this.isnewfund = isnewfund;
		this.isAttented = isAttented;
		this.weekinc = weekinc;
		this.halfinc = halfinc;
		this.thisyearinc = thisyearinc;
		this.subscribestate = subscribestate;
		this.valuagrstate = valuagrstate;
		this.declarestate = declarestate;
	}

	/**
	 * The full form takes the id, the 28 base fields and the three recommend* values, in the same
	 * order as the field declarations and toString. Each argument is stored by reference with no
	 * checks.
	 */
	public FundInfo(int fundInfoId, String idcard_num, String fundcode,
			String fundname, String pyfullname, String pyshortname,
			String pernetvalue, String navdate, String risklevel,
			String hf_incomeratio, String incomeratio, String type,
			String dayinc, String enddate, String inc, String monthinc,
			String seasonhincyear, String yearincyear, String status,
			String sharetype, String tradeacco, String isnewfund,
			String isAttented, String weekinc, String halfinc,
			String thisyearinc, String subscribestate, String valuagrstate,
			String declarestate, String recommendfundsort,
			String recommendfundreason, String isRecommendFund) {
		super();
		this.fundInfoId = fundInfoId;
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.pyfullname = pyfullname;
		this.pyshortname = pyshortname;
		this.pernetvalue = pernetvalue;
		this.navdate = navdate;
		this.risklevel = risklevel;
		this.hf_incomeratio = hf_incomeratio;
		this.incomeratio = incomeratio;
		this.type = type;
		this.dayinc = dayinc;
		this.enddate = enddate;
		this.inc = inc;
		this.monthinc = monthinc;
		this.seasonhincyear = seasonhincyear;
		this.yearincyear = yearincyear;
		this.status = status;
		this.sharetype = sharetype;
		this.tradeacco = tradeacco;
		this.isnewfund = isnewfund;
		this.isAttented = isAttented;
		this.weekinc = weekinc;
		this.halfinc = halfinc;
		this.thisyearinc = thisyearinc;
		this.subscribestate = subscribestate;
		this.valuagrstate = valuagrstate;
		this.declarestate = declarestate;
		this.recommendfundsort = recommendfundsort;
		this.recommendfundreason = recommendfundreason;
		this.isRecommendFund = isRecommendFund;
	}

	/**
	 * Same as the full form but without fundInfoId, which therefore stays 0.
	 */
	public FundInfo(String idcard_num, String fundcode,
			String fundname, String pyfullname, String pyshortname,
			String pernetvalue, String navdate, String risklevel,
			String hf_incomeratio, String incomeratio, String type,
			String dayinc, String enddate, String inc, String monthinc,
			String seasonhincyear, String yearincyear, String status,
			String sharetype, String tradeacco, String isnewfund,
			String isAttented, String weekinc, String halfinc,
			String thisyearinc, String subscribestate, String valuagrstate,
			String declarestate, String recommendfundsort,
			String recommendfundreason, String isRecommendFund) {
		super();
		this.idcard_num = idcard_num;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.pyfullname = pyfullname;
		this.pyshortname = pyshortname;
		this.pernetvalue = pernetvalue;
		this.navdate = navdate;
		this.risklevel = risklevel;
		this.hf_incomeratio = hf_incomeratio;
		this.incomeratio = incomeratio;
		this.type = type;
		this.dayinc = dayinc;
		this.enddate = enddate;
		this.inc = inc;
		this.monthinc = monthinc;
		this.seasonhincyear = seasonhincyear;
		this.yearincyear = yearincyear;
		this.status = status;
		this.sharetype = sharetype;
		this.tradeacco = tradeacco;
		this.isnewfund = isnewfund;
		this.isAttented = isAttented;
		this.weekinc = weekinc;
		this.halfinc = halfinc;
		this.thisyearinc = thisyearinc;
		this.subscribestate = subscribestate;
		this.valuagrstate = valuagrstate;
		this.declarestate = declarestate;
		this.recommendfundsort = recommendfundsort;
		this.recommendfundreason = recommendfundreason;
		this.isRecommendFund = isRecommendFund;
	}
	@Column(name="fundInfoId")
	@Id
	private  int fundInfoId;
	@Column(name="idcard_num")
	private  String idcard_num;
	@Column(name="fundcode")
	private  String fundcode;
	@Column(name="fundname")
	private  String fundname;
	@Column(name="pyfullname")
    private   String pyfullname;
	@Column(name="pyshortname")
	private   String pyshortname;
	/**
	 * Like every field after fundInfoId, this is a String, so the object never checks its format.
	 * Any conversion to a number or date happens in the caller, and a null or blank value fails
	 * there rather than here.
	 */
	@Column(name="pernetvalue")
	private   String pernetvalue;
	@Column(name="navdate")
	private   String navdate;
	@Column(name="risklevel")
	private   String risklevel;
	@Column(name="hf_incomeratio")
	private   String hf_incomeratio;
	@Column(name="incomeratio")
	private   String incomeratio;
	@Column(name="type")
	private   String type;
	@Column(name="dayinc")
	private   String dayinc;
	@Column(name="enddate")
	private   String enddate;
	@Column(name="inc")
	private   String inc;
	@Column(name="monthinc")
	private   String monthinc;
	@Column(name="seasonhincyear")
	private   String seasonhincyear;
	@Column(name="yearincyear")
	private   String yearincyear;
	@Column(name="status")
	private   String status;
	@Column(name="sharetype")
	private   String sharetype;
	@Column(name="tradeacco")
	private   String tradeacco; //交易账号
	@Column(name="isnewfund")
	private   String isnewfund;
	/**
	 * Flag-style fields such as this one and isnewfund are Strings, not booleans. Tests on them
	 * must compare the exact stored text and also allow for null.
	 */
	@Column(name="isAttented")
	private   String isAttented;
	@Column(name="weekinc")
	private   String weekinc;
	@Column(name="halfinc")
	private   String halfinc;
	@Column(name="thisyearinc")
	private   String thisyearinc;
	@Column(name="subscribestate")
	private   String subscribestate;
	@Column(name="valuagrstate")
	private   String valuagrstate;
	@Column(name="declarestate")
	private   String declarestate;

	/**
	 * The three recommend* fields are filled only by the two longest constructors or by their
	 * setters. In every other case they stay null.
	 */
	@Column(name="recommendfundsort")
	private   String recommendfundsort;
	@Column(name="recommendfundreason")
	private   String recommendfundreason;
	@Column(name="isRecommendFund")
	private   String isRecommendFund;
	

	/**
	 * Returns 0 for an object built without an id that has never passed through setFundInfoId.
	 */
	public int getFundInfoId() {
		return fundInfoId;
	}

	/**
	 * Accepts any int, including 0 and negative values, without checks. This is the only way to
	 * give an id to objects from the id-less constructors.
	 */
	public void setFundInfoId(int fundInfoId) {
		this.fundInfoId = fundInfoId;
	}

	public String getIdcard_num() {
		return idcard_num;
	}

	/**
	 * Stores the reference as given. Null and blank values are accepted, and toString then prints
	 * them as they are.
	 */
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

	public String getPyfullname() {
		return pyfullname;
	}

	public void setPyfullname(String pyfullname) {
		this.pyfullname = pyfullname;
	}

	public String getPyshortname() {
		return pyshortname;
	}

	public void setPyshortname(String pyshortname) {
		this.pyshortname = pyshortname;
	}

	public String getPernetvalue() {
		return pernetvalue;
	}

	public void setPernetvalue(String pernetvalue) {
		this.pernetvalue = pernetvalue;
	}

	public String getNavdate() {
		return navdate;
	}

	public void setNavdate(String navdate) {
		this.navdate = navdate;
	}

	public String getRisklevel() {
		return risklevel;
	}

	public void setRisklevel(String risklevel) {
		this.risklevel = risklevel;
	}

	/**
	 * Accessor names follow the field names letter for letter, underscores included. Code that
	 * finds properties by getter name therefore sees hf_incomeratio with this spelling.
	 */
	public String getHf_incomeratio() {
		return hf_incomeratio;
	}

	public void setHf_incomeratio(String hf_incomeratio) {
		this.hf_incomeratio = hf_incomeratio;
	}

	public String getIncomeratio() {
		return incomeratio;
	}

	public void setIncomeratio(String incomeratio) {
		this.incomeratio = incomeratio;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDayinc() {
		return dayinc;
	}

	public void setDayinc(String dayinc) {
		this.dayinc = dayinc;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getInc() {
		return inc;
	}

	public void setInc(String inc) {
		this.inc = inc;
	}

	public String getMonthinc() {
		return monthinc;
	}

	public void setMonthinc(String monthinc) {
		this.monthinc = monthinc;
	}

	public String getSeasonhincyear() {
		return seasonhincyear;
	}

	public void setSeasonhincyear(String seasonhincyear) {
		this.seasonhincyear = seasonhincyear;
	}

	public String getYearincyear() {
		return yearincyear;
	}

	public void setYearincyear(String yearincyear) {
		this.yearincyear = yearincyear;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSharetype() {
		return sharetype;
	}

	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}

	public String getTradeacco() {
		return tradeacco;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getIsnewfund() {
		return isnewfund;
	}

	public void setIsnewfund(String isnewfund) {
		this.isnewfund = isnewfund;
	}

	/**
	 * Returns the raw flag text, possibly null. No default is applied.
	 */
	public String getIsAttented() {
		return isAttented;
	}

	public void setIsAttented(String isAttented) {
		this.isAttented = isAttented;
	}

	public String getWeekinc() {
		return weekinc;
	}

	public void setWeekinc(String weekinc) {
		this.weekinc = weekinc;
	}

	public String getHalfinc() {
		return halfinc;
	}

	public void setHalfinc(String halfinc) {
		this.halfinc = halfinc;
	}

	public String getThisyearinc() {
		return thisyearinc;
	}

	public void setThisyearinc(String thisyearinc) {
		this.thisyearinc = thisyearinc;
	}

	public String getSubscribestate() {
		return subscribestate;
	}

	public void setSubscribestate(String subscribestate) {
		this.subscribestate = subscribestate;
	}

	public String getValuagrstate() {
		return valuagrstate;
	}

	public void setValuagrstate(String valuagrstate) {
		this.valuagrstate = valuagrstate;
	}

	public String getDeclarestate() {
		return declarestate;
	}

	public void setDeclarestate(String declarestate) {
		this.declarestate = declarestate;
	}

	/**
	 * Returns the stored text. Compared as a String it orders lexically, so "10" sorts before "9"
	 * unless the caller parses it first.
	 */
	public String getRecommendfundsort() {
		return recommendfundsort;
	}

	public void setRecommendfundsort(String recommendfundsort) {
		this.recommendfundsort = recommendfundsort;
	}

	public String getRecommendfundreason() {
		return recommendfundreason;
	}

	public void setRecommendfundreason(String recommendfundreason) {
		this.recommendfundreason = recommendfundreason;
	}

	public String getIsRecommendFund() {
		return isRecommendFund;
	}

	/**
	 * Nothing ties this flag to recommendfundsort or recommendfundreason. Setting it alone can
	 * leave the three fields out of step.
	 */
	public void setIsRecommendFund(String isRecommendFund) {
		this.isRecommendFund = isRecommendFund;
	}
}

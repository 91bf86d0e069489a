/*
 * Holds one same-day fund transaction as a bean of thirty-three String fields plus an int key,
 * named for the table tb_currentDayTranscation through the project's @Table and @Column
 * annotations. Amounts, shares, balances, dates and times are all kept as raw Strings, so any sum,
 * comparison or date handling has to parse them wherever they are read. Identity is narrowed to
 * the application serial: equals and hashCode look only at applyserial. As a result, in hash-based
 * collections and in list lookups such as contains or indexOf, two records with the same serial
 * stand for each other whatever their other values.
 */
package com.dl.orientfund.model;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

/**
 * Both this table name and the key column use the spelling Transcation, unlike the class name.
 * They are literal strings handed to the annotation package, so changing the spelling here changes
 * the names it receives rather than just tidying the code.
 */
@Table(name="tb_currentDayTranscation") //当日交易
public class CurrentDayTransaction {

	/**
	 * A primitive int key. Beans made by the no-argument constructor or by the constructor without
	 * an id hold 0 here until setCurrentDayTranscationId is called, and the key takes no part in
	 * equals or hashCode.
	 */
	@Id
	@Column(name="currentDayTranscationId")
	private int currentDayTranscationId;

	/*身份证号码*/
	@Column(name="idcard_num")
	private String idcard_num;

	/*系统接受申请时间*/
	@Column(name="accepttime")
	private String accepttime;

	/*申请日期*/
	@Column(name="applydate")
	private String applydate;

	/*申请流水号 (交易单号)*/
	@Column(name="applyserial")
	private String applyserial;

	/*申请份额*/
	@Column(name="applyshare")
	private String applyshare;

	/*申请金额*/
	@Column(name="applysum")
	private String applysum;

	/*申请时间*/
	@Column(name="applytime")
	private String applytime;

	/*交易后余额*/
	@Column(name="balancecoin")
	private String balancecoin;

	/*交易卡号*/
	@Column(name="bankacco")
	private String bankacco;

	/*业务代码*/
	@Column(name="busintype")
	private String busintype;

	/*渠道商号(内部编号)*/
	@Column(name="callingcode")
	private String callingcode;

	/*基金理财模式*/
	@Column(name="capitalmode")
	private String capitalmode;

	/*确认标志*/
	@Column(name="confirmflag")
	private String confirmflag;

	/*详细理财模式*/
	@Column(name="detailcapitalmode")
	private String detailcapitalmode;

	/**
	 * Carries no description; like every other value it is stored exactly as passed in, with no
	 * parsing.
	 */
	@Column(name="factbala")
	private String factbala;

	/*基金账户*/
	@Column(name="fundacco")
	private String fundacco;

	/*基金代码*/
	@Column(name="fundcode")
	private String fundcode;

	/*基金名字*/
	@Column(name="fundname")
	private String fundname;

	/*快快交易状态*/
	@Column(name="kkstat")
	private String kkstat;

	/*收费方式*/
	@Column(name="melonmethod")
	private String melonmethod;

	/*原交易日期*/
	@Column(name="oriapplydate")
	private String oriapplydate;

	/*原交易流水号*/
	@Column(name="originalapplyserial")
	private String originalapplyserial;

	/*份额类型*/
	@Column(name="sharetype")
	private String sharetype;

	/*转换目标基金代码*/
	@Column(name="targetfundcode")
	private String targetfundcode;

	/*转换目标基金名字*/
	@Column(name="targetfundname")
	private String targetfundname;

	/*转换目标基金份额类型*/
	@Column(name="targetsharetype")
	private String targetsharetype;

	/*交易账号*/
	@Column(name="tradeacco")
	private String tradeacco;

	/*协议号*/
	@Column(name="xyh")
	private String xyh;

	/*确认状态*/
	@Column(name="confirmstat")
	private String confirmstat;

	/*交易类型*/
	@Column(name="businflagStr")
	private String businflagStr;

	/*账户序号*/
	@Column(name="bankserial")
	private String bankserial;

	/*金账户余额*/
	@Column(name="canwithdraw")
	private String canwithdraw;

	/*银行简称*/
	@Column(name="bankname")
	private String bankname;

	/**
	 * Starts with every String null and the key 0. The equals method treats all such empty beans
	 * as equal to each other, since their applyserial values are all null.
	 */
	public CurrentDayTransaction() {
		super();
	}

	/**
	 * Takes all thirty-four values in field declaration order, key first. With thirty-three String
	 * parameters in a row, two swapped arguments still compile and land in the wrong fields, so
	 * each call site has to match this order exactly.
	 */
	public CurrentDayTransaction(int currentDayTranscationId,
			String idcard_num, String accepttime, String applydate,
			String applyserial, String applyshare, String applysum,
			String applytime, String balancecoin, String bankacco,
			String busintype, String callingcode, String capitalmode,
			String confirmflag, String detailcapitalmode, String factbala,
			String fundacco, String fundcode, String fundname, String kkstat,
			String melonmethod, String oriapplydate,
			String originalapplyserial, String sharetype, String targetfundcode,
			String targetfundname, String targetsharetype, String tradeacco,
			String xyh, String confirmstat, String businflagStr,
			String bankserial, String canwithdraw, String bankname) {
		super();
		this.currentDayTranscationId = currentDayTranscationId;
		this.idcard_num = idcard_num;
		this.accepttime = accepttime;
		this.applydate = applydate;
		this.applyserial = applyserial;
		this.applyshare = applyshare;
		this.applysum = applysum;
		this.applytime = applytime;
		this.balancecoin = balancecoin;
		this.bankacco = bankacco;
		this.busintype = busintype;
		this.callingcode = callingcode;
		this.capitalmode = capitalmode;
		this.confirmflag = confirmflag;
		this.detailcapitalmode = detailcapitalmode;
		this.factbala = factbala;
		this.fundacco = fundacco;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.kkstat = kkstat;
		this.melonmethod = melonmethod;
		this.oriapplydate = oriapplydate;
		this.originalapplyserial = originalapplyserial;
		this.sharetype = sharetype;
		this.targetfundcode = targetfundcode;
		this.targetfundname = targetfundname;
		this.targetsharetype = targetsharetype;
		this.tradeacco = tradeacco;
		this.xyh = xyh;
		this.confirmstat = confirmstat;
		this.businflagStr = businflagStr;
		this.bankserial = bankserial;
		this.canwithdraw = canwithdraw;
		this.bankname = bankname;
	}

	/**
	 * Same order as the full constructor minus the key, which stays 0. Equality still works for
	 * beans built this way because it rests on applyserial alone.
	 */
	public CurrentDayTransaction(String idcard_num, String accepttime,
			String applydate, String applyserial, String applyshare,
			String applysum, String applytime, String balancecoin,
			String bankacco, String busintype, String callingcode,
			String capitalmode, String confirmflag, String detailcapitalmode,
			String factbala, String fundacco, String fundcode, String fundname,
			String kkstat, String melonmethod, String oriapplydate,
			String originalapplyserial, String sharetype, String targetfundcode,
			String targetfundname, String targetsharetype, String tradeacco,
			String xyh, String confirmstat, String businflagStr,
			String bankserial, String canwithdraw, String bankname) {
		super();
		this.idcard_num = idcard_num;
		this.accepttime = accepttime;
		this.applydate = applydate;
		this.applyserial = applyserial;
		this.applyshare = applyshare;
		this.applysum = applysum;
		this.applytime = applytime;
		this.balancecoin = balancecoin;
		this.bankacco = bankacco;
		this.busintype = busintype;
		this.callingcode = callingcode;
		this.capitalmode = capitalmode;
		this.confirmflag = confirmflag;
		this.detailcapitalmode = detailcapitalmode;
		this.factbala = factbala;
		this.fundacco = fundacco;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.kkstat = kkstat;
		this.melonmethod = melonmethod;
		this.oriapplydate = oriapplydate;
		this.originalapplyserial = originalapplyserial;
		this.sharetype = sharetype;
		this.targetfundcode = targetfundcode;
		this.targetfundname = targetfundname;
		this.targetsharetype = targetsharetype;
		this.tradeacco = tradeacco;
		this.xyh = xyh;
		this.confirmstat = confirmstat;
		this.businflagStr = businflagStr;
		this.bankserial = bankserial;
		this.canwithdraw = canwithdraw;
		this.bankname = bankname;
	}

	public int getCurrentDayTranscationId() {
		return currentDayTranscationId;
	}

	/**
	 * Changing the key after a bean is placed in a HashSet or used as a HashMap key leaves lookups
	 * intact, because hashCode ignores it.
	 */
	public void setCurrentDayTranscationId(int currentDayTranscationId) {
		this.currentDayTranscationId = currentDayTranscationId;
	}

	public String getIdcard_num() {
		return idcard_num;
	}

	public void setIdcard_num(String idcard_num) {
		this.idcard_num = idcard_num;
	}

	public String getAccepttime() {
		return accepttime;
	}

	public void setAccepttime(String accepttime) {
		this.accepttime = accepttime;
	}

	/**
	 * Dates are plain Strings, so ordering records by comparing applydate as Strings matches date
	 * order only if every value uses one fixed-width format.
	 */
	public String getApplydate() {
		return applydate;
	}

	public void setApplydate(String applydate) {
		this.applydate = applydate;
	}

	public String getApplyserial() {
		return applyserial;
	}

	/**
	 * Changing applyserial changes both equals and hashCode. A bean already held in a HashSet or
	 * as a HashMap key has to be removed before this call and added again after it, or lookups
	 * will no longer find it.
	 */
	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}

	public String getApplyshare() {
		return applyshare;
	}

	public void setApplyshare(String applyshare) {
		this.applyshare = applyshare;
	}

	/**
	 * Returns the stored text unchanged. A caller that needs a number must parse it and handle
	 * null or non-numeric content itself, and the same holds for applyshare, balancecoin, factbala
	 * and canwithdraw.
	 */
	public String getApplysum() {
		return applysum;
	}

	public void setApplysum(String applysum) {
		this.applysum = applysum;
	}

	public String getApplytime() {
		return applytime;
	}

	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}

	public String getBalancecoin() {
		return balancecoin;
	}

	public void setBalancecoin(String balancecoin) {
		this.balancecoin = balancecoin;
	}

	public String getBankacco() {
		return bankacco;
	}

	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}

	public String getBusintype() {
		return busintype;
	}

	public void setBusintype(String busintype) {
		this.busintype = busintype;
	}

	public String getCallingcode() {
		return callingcode;
	}

	public void setCallingcode(String callingcode) {
		this.callingcode = callingcode;
	}

	public String getCapitalmode() {
		return capitalmode;
	}

	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}

	public String getConfirmflag() {
		return confirmflag;
	}

	public void setConfirmflag(String confirmflag) {
		this.confirmflag = confirmflag;
	}

	public String getDetailcapitalmode() {
		return detailcapitalmode;
	}

	public void setDetailcapitalmode(String detailcapitalmode) {
		this.detailcapitalmode = detailcapitalmode;
	}

	public String getFactbala() {
		return factbala;
	}

	public void setFactbala(String factbala) {
		this.factbala = factbala;
	}

	public String getFundacco() {
		return fundacco;
	}

	public void setFundacco(String fundacco) {
		this.fundacco = fundacco;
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

	public String getKkstat() {
		return kkstat;
	}

	public void setKkstat(String kkstat) {
		this.kkstat = kkstat;
	}

	public String getMelonmethod() {
		return melonmethod;
	}

	public void setMelonmethod(String melonmethod) {
		this.melonmethod = melonmethod;
	}

	public String getOriapplydate() {
		return oriapplydate;
	}

	public void setOriapplydate(String oriapplydate) {
		this.oriapplydate = oriapplydate;
	}

	/**
	 * originalapplyserial is a separate field from applyserial and is ignored by equals, so a
	 * record and the earlier application it points to are told apart only by their own serials.
	 */
	public String getOriginalapplyserial() {
		return originalapplyserial;
	}

	public void setOriginalapplyserial(String originalapplyserial) {
		this.originalapplyserial = originalapplyserial;
	}

	public String getSharetype() {
		return sharetype;
	}

	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}

	public String getTargetfundcode() {
		return targetfundcode;
	}

	public void setTargetfundcode(String targetfundcode) {
		this.targetfundcode = targetfundcode;
	}

	public String getTargetfundname() {
		return targetfundname;
	}

	public void setTargetfundname(String targetfundname) {
		this.targetfundname = targetfundname;
	}

	public String getTargetsharetype() {
		return targetsharetype;
	}

	public void setTargetsharetype(String targetsharetype) {
		this.targetsharetype = targetsharetype;
	}

	public String getTradeacco() {
		return tradeacco;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getXyh() {
		return xyh;
	}

	public void setXyh(String xyh) {
		this.xyh = xyh;
	}

	public String getConfirmstat() {
		return confirmstat;
	}

	public void setConfirmstat(String confirmstat) {
		this.confirmstat = confirmstat;
	}

	public String getBusinflagStr() {
		return businflagStr;
	}

	public void setBusinflagStr(String businflagStr) {
		this.businflagStr = businflagStr;
	}

	public String getBankserial() {
		return bankserial;
	}

	public void setBankserial(String bankserial) {
		this.bankserial = bankserial;
	}

	public String getCanwithdraw() {
		return canwithdraw;
	}

	public void setCanwithdraw(String canwithdraw) {
		this.canwithdraw = canwithdraw;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	/**
	 * Lists every field in declaration order, key first, under the label CurrentDayTranscation.
	 * String concatenation prints a null field as the word null instead of throwing.
	 */
	@Override
	public String toString() {
		return "CurrentDayTranscation [currentDayTranscationId="
				+ currentDayTranscationId + ", idcard_num=" + idcard_num
				+ ", accepttime=" + accepttime + ", applydate=" + applydate
				+ ", applyserial=" + applyserial + ", applyshare=" + applyshare
				+ ", applysum=" + applysum + ", applytime=" + applytime
				+ ", balancecoin=" + balancecoin + ", bankacco=" + bankacco
				+ ", busintype=" + busintype + ", callingcode=" + callingcode
				+ ", capitalmode=" + capitalmode + ", confirmflag="
				+ confirmflag + ", detailcapitalmode=" + detailcapitalmode
				+ ", factbala=" + factbala + ", fundacco=" + fundacco
				+ ", fundcode=" + fundcode + ", fundname=" + fundname
				+ ", kkstat=" + kkstat + ", melonmethod=" + melonmethod
				+ ", oriapplydate=" + oriapplydate + ", originalapplyserial="
				+ originalapplyserial + ", sharetype=" + sharetype
				+ ", targetfundcode=" + targetfundcode + ", targetfundname="
				+ targetfundname + ", targetsharetype=" + targetsharetype
				+ ", tradeacco=" + tradeacco + ", xyh=" + xyh
				+ ", confirmstat=" + confirmstat + ", businflagStr="
				+ businflagStr + ", bankserial=" + bankserial
				+ ", canwithdraw=" + canwithdraw + ", bankname=" + bankname
				+ "]";
	}
	/**
	 * Looks only at applyserial, ignoring the key, amounts and states. For example, two beans with
	 * applyserial A1 but applysum 100 and 200 are equal, while A1 and A2 are not equal even if
	 * every other field matches. The instanceof test also lets a subclass instance compare equal
	 * to this class.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == null){
			return false;
		} else if (o instanceof CurrentDayTransaction) {
			CurrentDayTransaction other = (CurrentDayTransaction) o;
			// Two null applyserial values count as equal; a null on only one side does not.
			if(other.applyserial == null ? this.applyserial == null : other.applyserial.equals(this.applyserial)){
				return true;
			}
		}
		// Reached for null, for objects of other types, and for a differing serial.
		return false;
	}

	/**
	 * Hashes the same single field that equals compares, so equal beans always share a hash. A
	 * null serial hashes to 0, and all beans with a null serial are also equal to each other, so a
	 * HashSet keeps only one of them.
	 */
	@Override
	public int hashCode() {
		return applyserial == null ? 0 : applyserial.hashCode();
	}
	
}

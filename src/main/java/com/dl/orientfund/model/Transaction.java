/*
 * Holds one fund transaction record as plain string fields, with annotations tying the class to
 * table tb_transaction, its fields to columns and transactionId to the key column. Five overloaded
 * constructors each fill a different subset of fields; fields a constructor does not take stay
 * null, and transactionId stays 0 where it is not passed. Identity for equals and hashCode rests
 * on four fields only (applyserial, taconfirmserial, tradeacco, applydate), so two records with
 * different ids but matching keys count as one in hash-based collections. toString prints every
 * field except logtype.
 */
package com.dl.orientfund.model;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

//交易记录
@Table(name = "tb_transaction")
public class Transaction {
	
	/**
	 * Key column; a primitive int, so it reads 0 on any object built without an id argument until
	 * setTransactionId is called.
	 */
	@Id
	@Column(name = "transactionId")
	private int transactionId;
	@Column(name = "idcard_num")
	private String idcard_num;// 身份证号
	/**
	 * One of the four fields that decide equals and hashCode.
	 */
	@Column(name = "applyserial")
	private String applyserial; // 申请号
	@Column(name = "occurbankacco")
	private String occurbankacco;
	@Column(name = "capitalmode")
	private String capitalmode;
	@Column(name = "busintype") 
	private String busintype;// 业务类型
	@Column(name = "businflagStr")
	private String businflagStr;
	@Column(name = "fundacco")
	private String fundacco;// 基金账号
	/**
	 * Part of the equality key together with applyserial, taconfirmserial and applydate.
	 */
	@Column(name = "tradeacco")
	private String tradeacco;// 交易账号
	@Column(name = "fundcode")
	private String fundcode;// 基金代码
	@Column(name = "fundname")
	private String fundname;// 基金名称
	@Column(name = "bankacco")
	private String bankacco;// 银行账号
	@Column(name = "sharetype")
	private String sharetype;// 收费方式
	/**
	 * Dates here are plain text; nothing in this class checks or parses their format.
	 */
	@Column(name = "confirmdate")
	private String confirmdate;// 确认日期
	@Column(name = "tradeconfirmshare")
	private String tradeconfirmshare;// 确认份额
	/**
	 * Shares and amounts are kept as String, so this class does no arithmetic, rounding or numeric
	 * validation on them.
	 */
	@Column(name = "tradeconfirmsum")
	private String tradeconfirmsum;// 确认金额
	@Column(name = "canwithdraw")
	private String canwithdraw;

	@Column(name = "trulysum")
	private String trulysum;
	/**
	 * Key field for equals and hashCode, but the shorter constructors never set it, so it is null
	 * on objects they build.
	 */
	@Column(name = "applydate")
	private String applydate;// 申请日期
	@Column(name = "originalapplyserial")
	private String originalapplyserial;// 原申请号
	@Column(name = "melonmethod")
	private String melonmethod; // 分红方式
	@Column(name = "confirmflag")
	private String confirmflag;// 确认状态
	/**
	 * Fourth equality key field; like applydate it is set only by the two long constructors or by
	 * its setter.
	 */
	@Column(name = "taconfirmserial")
	private String taconfirmserial; // 确认编号
	@Column(name = "targetsharetype")
	private String targetsharetype; // 转入收费方式
	@Column(name = "targetfundcode")
	private String targetfundcode; // 转入基金代码
	@Column(name = "targetfundname")
	private String targetfundname; // 转入基金名称
	@Column(name = "poundage")
	private String poundage;
	@Column(name = "bankname")
	private String bankname; // 银行名称
	
	/**
	 * Set only by the constructor that ends with a logtype argument, or by setLogtype; it takes no
	 * part in equals, hashCode or toString.
	 */
	@Column(name = "logtype")
	private String logtype; //交易类型
	
	/**
	 * Leaves every String field null and transactionId 0, so all values must come through the
	 * setters.
	 */
	public Transaction() {
    }

	/**
	 * Fills transactionId plus the first sixteen String columns; applydate, taconfirmserial and
	 * the rest stay null. Two objects built this way with equal applyserial and tradeacco compare
	 * equal, because their null applydate and taconfirmserial match each other.
	 */
	public Transaction(int transactionId, String idcard_num, String applyserial, String occurbankacco,
			String capitalmode, String busintype, String businflagStr, String fundacco, String tradeacco,
			String fundcode, String fundname, String bankacco, String sharetype, String confirmdate,
			String tradeconfirmshare, String tradeconfirmsum, String canwithdraw) {
		super();
		this.transactionId = transactionId;
		this.idcard_num = idcard_num;
		this.applyserial = applyserial;
		this.occurbankacco = occurbankacco;
		this.capitalmode = capitalmode;
		this.busintype = busintype;
		this.businflagStr = businflagStr;
		this.fundacco = fundacco;
		this.tradeacco = tradeacco;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.bankacco = bankacco;
		this.sharetype = sharetype;
		this.confirmdate = confirmdate;
		this.tradeconfirmshare = tradeconfirmshare;
		this.tradeconfirmsum = tradeconfirmsum;
		this.canwithdraw = canwithdraw;
	}
    /**
     * Same sixteen String columns as the constructor above but no id, so transactionId keeps its
     * default of 0.
     */
    public Transaction(String idcard_num, String applyserial, String occurbankacco, String capitalmode,
                       String busintype, String businflagStr, String fundacco, String tradeacco, String fundcode,
                       String fundname, String bankacco, String sharetype, String confirmdate, String tradeconfirmshare,
                       String tradeconfirmsum, String canwithdraw) {
        super();
        this.idcard_num = idcard_num;
        this.applyserial = applyserial;
        this.occurbankacco = occurbankacco;
        this.capitalmode = capitalmode;
        this.busintype = busintype;
        this.businflagStr = businflagStr;
        this.fundacco = fundacco;
        this.tradeacco = tradeacco;
        this.fundcode = fundcode;
        this.fundname = fundname;
        this.bankacco = bankacco;
        this.sharetype = sharetype;
        this.confirmdate = confirmdate;
        this.tradeconfirmshare = tradeconfirmshare;
        this.tradeconfirmsum = tradeconfirmsum;
        this.canwithdraw = canwithdraw;
    }
	/**
	 * Sets every field except logtype, including the full equality key.
	 */
	public Transaction(int transactionId, String idcard_num, String applyserial, String occurbankacco,
			String capitalmode, String busintype, String businflagStr, String fundacco, String tradeacco,
			String fundcode, String fundname, String bankacco, String sharetype, String confirmdate,
			String tradeconfirmshare, String tradeconfirmsum, String canwithdraw, String applydate,
			String originalapplyserial, String melonmethod, String confirmflag, String taconfirmserial,
			String targetsharetype, String targetfundcode, String targetfundname, String poundage, String bankname) {
		super();
		this.transactionId = transactionId;
		this.idcard_num = idcard_num;
		this.applyserial = applyserial;
		this.occurbankacco = occurbankacco;
		this.capitalmode = capitalmode;
		this.busintype = busintype;
		this.businflagStr = businflagStr;
		this.fundacco = fundacco;
		this.tradeacco = tradeacco;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.bankacco = bankacco;
		this.sharetype = sharetype;
		this.confirmdate = confirmdate;
		this.tradeconfirmshare = tradeconfirmshare;
		this.tradeconfirmsum = tradeconfirmsum;
		this.canwithdraw = canwithdraw;
		this.applydate = applydate;
		this.originalapplyserial = originalapplyserial;
		this.melonmethod = melonmethod;
		this.confirmflag = confirmflag;
		this.taconfirmserial = taconfirmserial;
		this.targetsharetype = targetsharetype;
		this.targetfundcode = targetfundcode;
		this.targetfundname = targetfundname;
		this.poundage = poundage;
		this.bankname = bankname;
	}
	/**
	 * Same fields as the constructor above except transactionId, which stays 0; logtype also stays
	 * null.
	 */
	public Transaction(String idcard_num, String applyserial, String occurbankacco, String capitalmode,
			String busintype, String businflagStr, String fundacco, String tradeacco, String fundcode,
			String fundname, String bankacco, String sharetype, String confirmdate,
			String tradeconfirmshare, String tradeconfirmsum, String canwithdraw, String applydate,
			String originalapplyserial, String melonmethod, String confirmflag, String taconfirmserial,
			String targetsharetype, String targetfundcode, String targetfundname, String poundage, String bankname) {
		super();
		this.idcard_num = idcard_num;
		this.applyserial = applyserial;
		this.occurbankacco = occurbankacco;
		this.capitalmode = capitalmode;
		this.busintype = busintype;
		this.businflagStr = businflagStr;
		this.fundacco = fundacco;
		this.tradeacco = tradeacco;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.bankacco = bankacco;
		this.sharetype = sharetype;
		this.confirmdate = confirmdate;
		this.tradeconfirmshare = tradeconfirmshare;
		this.tradeconfirmsum = tradeconfirmsum;
		this.canwithdraw = canwithdraw;
		this.applydate = applydate;
		this.originalapplyserial = originalapplyserial;
		this.melonmethod = melonmethod;
		this.confirmflag = confirmflag;
		this.taconfirmserial = taconfirmserial;
		this.targetsharetype = targetsharetype;
		this.targetfundcode = targetfundcode;
		this.targetfundname = targetfundname;
		this.poundage = poundage;
		this.bankname = bankname;
	}


    /**
     * Differs from the sixteen-String constructor only by the trailing logtype argument, so
     * overload choice depends on passing exactly seventeen Strings; applydate and the later fields
     * stay null.
     */
    public Transaction(String idcard_num, String applyserial, String occurbankacco, String capitalmode,
                       String busintype, String businflagStr, String fundacco, String tradeacco, String fundcode,
                       String fundname, String bankacco, String sharetype, String confirmdate, String tradeconfirmshare,
                       String tradeconfirmsum, String canwithdraw, String logtype) {
        super();
        this.idcard_num = idcard_num;
        this.applyserial = applyserial;
        this.occurbankacco = occurbankacco;
        this.capitalmode = capitalmode;
        this.busintype = busintype;
        this.businflagStr = businflagStr;
        this.fundacco = fundacco;
        this.tradeacco = tradeacco;
        this.fundcode = fundcode;
        this.fundname = fundname;
        this.bankacco = bankacco;
        this.sharetype = sharetype;
        this.confirmdate = confirmdate;
        this.tradeconfirmshare = tradeconfirmshare;
        this.tradeconfirmsum = tradeconfirmsum;
        this.canwithdraw = canwithdraw;
        this.logtype = logtype;
    }

    public String getLogtype() {
        return logtype;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    /**
     * Returns 0 for objects not built with an id and not given one through the setter.
     */
    public int getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}
	public String getIdcard_num() {
		return idcard_num;
	}
	public void setIdcard_num(String idcard_num) {
		this.idcard_num = idcard_num;
	}
	public String getApplyserial() {
		return applyserial;
	}
	/**
	 * Setters do no validation. Changing applyserial, taconfirmserial, tradeacco or applydate on
	 * an object already held in a HashSet or as a HashMap key changes its hash, so later lookups
	 * no longer find it.
	 */
	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}
	public String getOccurbankacco() {
		return occurbankacco;
	}
	public void setOccurbankacco(String occurbankacco) {
		this.occurbankacco = occurbankacco;
	}
	public String getCapitalmode() {
		return capitalmode;
	}
	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}
	public String getBusintype() {
		return busintype;
	}
	public void setBusintype(String busintype) {
		this.busintype = busintype;
	}
	public String getBusinflagStr() {
		return businflagStr;
	}
	public void setBusinflagStr(String businflagStr) {
		this.businflagStr = businflagStr;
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
	public String getBankacco() {
		return bankacco;
	}
	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}
	public String getSharetype() {
		return sharetype;
	}
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
	public String getConfirmdate() {
		return confirmdate;
	}
	public void setConfirmdate(String confirmdate) {
		this.confirmdate = confirmdate;
	}
	public String getTradeconfirmshare() {
		return tradeconfirmshare;
	}
	public void setTradeconfirmshare(String tradeconfirmshare) {
		this.tradeconfirmshare = tradeconfirmshare;
	}
	public String getTradeconfirmsum() {
		return tradeconfirmsum;
	}
	public void setTradeconfirmsum(String tradeconfirmsum) {
		this.tradeconfirmsum = tradeconfirmsum;
	}
	public String getCanwithdraw() {
		return canwithdraw;
	}
	public void setCanwithdraw(String canwithdraw) {
		this.canwithdraw = canwithdraw;
	}
	public String getApplydate() {
		return applydate;
	}
	public void setApplydate(String applydate) {
		this.applydate = applydate;
	}
	public String getOriginalapplyserial() {
		return originalapplyserial;
	}
	public void setOriginalapplyserial(String originalapplyserial) {
		this.originalapplyserial = originalapplyserial;
	}
	public String getMelonmethod() {
		return melonmethod;
	}
	public void setMelonmethod(String melonmethod) {
		this.melonmethod = melonmethod;
	}
	public String getConfirmflag() {
		return confirmflag;
	}
	public void setConfirmflag(String confirmflag) {
		this.confirmflag = confirmflag;
	}
	public String getTaconfirmserial() {
		return taconfirmserial;
	}
	public void setTaconfirmserial(String taconfirmserial) {
		this.taconfirmserial = taconfirmserial;
	}
	public String getTargetsharetype() {
		return targetsharetype;
	}
	public void setTargetsharetype(String targetsharetype) {
		this.targetsharetype = targetsharetype;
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
	public String getPoundage() {
		return poundage;
	}
	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	@Override
	public String toString() {
		// Concatenates all fields in declaration order except logtype; a null field prints as the
		// text null.
		return "Transaction [transactionId=" + transactionId + ", idcard_num=" + idcard_num + ", applyserial="
				+ applyserial + ", occurbankacco=" + occurbankacco + ", capitalmode=" + capitalmode + ", busintype="
				+ busintype + ", businflagStr=" + businflagStr + ", fundacco=" + fundacco + ", tradeacco=" + tradeacco
				+ ", fundcode=" + fundcode + ", fundname=" + fundname + ", bankacco=" + bankacco + ", sharetype="
				+ sharetype + ", confirmdate=" + confirmdate + ", tradeconfirmshare=" + tradeconfirmshare
				+ ", tradeconfirmsum=" + tradeconfirmsum + ", canwithdraw=" + canwithdraw + ", applydate=" + applydate
				+ ", originalapplyserial=" + originalapplyserial + ", melonmethod=" + melonmethod + ", confirmflag="
				+ confirmflag + ", taconfirmserial=" + taconfirmserial + ", targetsharetype=" + targetsharetype
				+ ", targetfundcode=" + targetfundcode + ", targetfundname=" + targetfundname + ", poundage=" + poundage
				+ ", bankname=" + bankname + "]";
	}

	/**
	 * Ignores transactionId, fund codes, amounts and all other fields; only the four key fields
	 * are compared.
	 */
	@Override
	public boolean equals(Object other) {
		boolean result = false;
		// instanceof also accepts subclasses of Transaction, and a null argument falls through to
		// false.
		if (other != null && other instanceof Transaction) {
			Transaction that = (Transaction) other;
			// Example: two records with applyserial A1, the same taconfirmserial, tradeacco and
			// applydate, but transactionId 3 and 9 and different fundcode, are equal, so a Set
			// keeps only one of them.
			if (same(that.applyserial, this.applyserial) &&
					same(that.taconfirmserial, this.taconfirmserial) &&
					same(that.tradeacco, this.tradeacco) &&
				    same(that.applydate, this.applydate)
				) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Uses exactly the fields equals compares, so equal objects always give equal hashes.
	 */
	@Override
	public int hashCode() {
		// Starts at 17 and folds each key field as 31 * result + fieldHash; int overflow simply
		// wraps. Example: with all four fields null each step adds 0, giving 17 * 31^4 = 17 *
		// 923521 = 15699857.
		int result = 17;
		// A null field adds 0 instead of calling hashCode, matching equals, which treats two nulls
		// as equal.
		result = 31 * result + (applyserial == null ? 0 : applyserial.hashCode());
		result = 31 * result + (taconfirmserial == null ? 0 : taconfirmserial.hashCode());
		result = 31 * result + (tradeacco == null ? 0 : tradeacco.hashCode());
		result = 31 * result + (applydate == null ? 0 : applydate.hashCode());
		return result;
	}

	// null-safe string comparison
	private static boolean same(String first, String second) {
		// Two nulls count as the same and null against a value does not; otherwise String.equals
		// decides, which is case-sensitive and has no trimming, so A1 and a1 differ.
		return first == null ? second == null : first.equals(second);
	}
	
}

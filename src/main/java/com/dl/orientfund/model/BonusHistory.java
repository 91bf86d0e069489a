/*
 * Maps one row of table tb_HistotyBonus to an object through the annotations from the
 * thirdparty.db package, with histotyBonusId marked as the @Id column and every other column held
 * as a String. Objects are built either empty and filled by setters, or in one step by one of two
 * positional constructors, which differ only in whether they take the id. Equality and hashing
 * depend on just three fields: confirmdate, fundcode and tradeacco. So two rows that agree on
 * those three count as the same record even when amounts or bank details differ, which matters
 * when instances are put in sets or used as map keys.
 */
package com.dl.orientfund.model;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

@Table(name="tb_HistotyBonus")
public class BonusHistory {

	/**
	 * Being an int, the key is 0 until it is set, both after the no-arg constructor and after the
	 * constructor that takes no id.
	 */
	@Column(name = "histotyBonusId")
	@Id
	private int histotyBonusId;

	@Column(name = "idcard_num")
	private String idcard_num;
	
	/**
	 * Amounts, shares and values are stored as text and are never parsed or checked here, so any
	 * formatting is kept exactly as it was set.
	 */
	@Column(name = "balancecoin")
	private String balancecoin;
	@Column(name = "bankacco")
	private String bankacco;
	@Column(name = "bonusshare")
	private String bonusshare;
	@Column(name = "bonustotalsum")
	private String bonustotalsum;
	
	@Column(name = "confirmdate")
	private String confirmdate;
	
	@Column(name = "factbonussum")
	private String factbonussum;
	@Column(name = "freezeshare")
	private String freezeshare;
	@Column(name = "freezesum")
	private String freezesum;
	@Column(name = "fundacco")
	private String fundacco;
	
	@Column(name = "fundcode")
	private String fundcode;
	
	@Column(name = "fundname")
	private String fundname;
	@Column(name = "meloncutting")
	private String meloncutting;
	@Column(name = "melonmethod")
	private String melonmethod;
	@Column(name = "netvalue")
	private String netvalue;
	@Column(name = "poundage")
	private String poundage;
	@Column(name = "sharetype")
	private String sharetype;
	
	@Column(name = "tradeacco")
	private String tradeacco;
	
	@Column(name = "melonmethodStr")
	private String melonmethodStr;
	@Column(name = "occurbankacco")
	private String occurbankacco;
	@Column(name = "occurbankno")
	private String occurbankno;
	@Column(name = "enrollshare")
	private String enrollshare;
	@Column(name = "shareperbonus")
	private String shareperbonus;
	@Column(name = "sumperbonus")
	private String sumperbonus;
	@Column(name = "bankname")
	private String bankname;
	@Column(name = "totalincome")
	private String totalincome;
	/**
	 * Leaves every String field null and histotyBonusId at 0; callers then fill the fields through
	 * the setters.
	 */
	public BonusHistory() {
		
	}
	
	/**
	 * All arguments are positional and, after the leading id, the 26 Strings follow the field
	 * declaration order; swapping two of them still compiles and silently stores values in the
	 * wrong columns.
	 */
	public BonusHistory(int histotyBonusId, String idcard_num,
			String balancecoin, String bankacco, String bonusshare,
			String bonustotalsum, String confirmdate, String factbonussum,
			String freezeshare, String freezesum, String fundacco,
			String fundcode, String fundname, String meloncutting,
			String melonmethod, String netvalue, String poundage,
			String sharetype, String tradeacco, String melonmethodStr,
			String occurbankacco, String occurbankno, String enrollshare,
			String shareperbonus, String sumperbonus, String bankname,
			String totalincome) {
		super();
		this.histotyBonusId = histotyBonusId;
		this.idcard_num = idcard_num;
		this.balancecoin = balancecoin;
		this.bankacco = bankacco;
		this.bonusshare = bonusshare;
		this.bonustotalsum = bonustotalsum;
		this.confirmdate = confirmdate;
		this.factbonussum = factbonussum;
		this.freezeshare = freezeshare;
		this.freezesum = freezesum;
		this.fundacco = fundacco;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.meloncutting = meloncutting;
		this.melonmethod = melonmethod;
		this.netvalue = netvalue;
		this.poundage = poundage;
		this.sharetype = sharetype;
		this.tradeacco = tradeacco;
		this.melonmethodStr = melonmethodStr;
		this.occurbankacco = occurbankacco;
		this.occurbankno = occurbankno;
		this.enrollshare = enrollshare;
		this.shareperbonus = shareperbonus;
		this.sumperbonus = sumperbonus;
		this.bankname = bankname;
		this.totalincome = totalincome;
	}

	/**
	 * Same order as the full constructor but without the id, so histotyBonusId keeps its default
	 * of 0.
	 */
	public BonusHistory(String idcard_num, String balancecoin, String bankacco,
			String bonusshare, String bonustotalsum, String confirmdate,
			String factbonussum, String freezeshare, String freezesum,
			String fundacco, String fundcode, String fundname,
			String meloncutting, String melonmethod, String netvalue,
			String poundage, String sharetype, String tradeacco,
			String melonmethodStr, String occurbankacco, String occurbankno,
			String enrollshare, String shareperbonus, String sumperbonus,
			String bankname, String totalincome) {
		super();
		this.idcard_num = idcard_num;
		this.balancecoin = balancecoin;
		this.bankacco = bankacco;
		this.bonusshare = bonusshare;
		this.bonustotalsum = bonustotalsum;
		this.confirmdate = confirmdate;
		this.factbonussum = factbonussum;
		this.freezeshare = freezeshare;
		this.freezesum = freezesum;
		this.fundacco = fundacco;
		this.fundcode = fundcode;
		this.fundname = fundname;
		this.meloncutting = meloncutting;
		this.melonmethod = melonmethod;
		this.netvalue = netvalue;
		this.poundage = poundage;
		this.sharetype = sharetype;
		this.tradeacco = tradeacco;
		this.melonmethodStr = melonmethodStr;
		this.occurbankacco = occurbankacco;
		this.occurbankno = occurbankno;
		this.enrollshare = enrollshare;
		this.shareperbonus = shareperbonus;
		this.sumperbonus = sumperbonus;
		this.bankname = bankname;
		this.totalincome = totalincome;
	}

	public int getHistotyBonusId() {
		return histotyBonusId;
	}

	/**
	 * The id takes no part in equals or hashCode, so changing it never alters how the object
	 * compares.
	 */
	public void setHistotyBonusId(int histotyBonusId) {
		this.histotyBonusId = histotyBonusId;
	}

	public String getIdcard_num() {
		return idcard_num;
	}

	public void setIdcard_num(String idcard_num) {
		this.idcard_num = idcard_num;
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

	public String getBonusshare() {
		return bonusshare;
	}

	public void setBonusshare(String bonusshare) {
		this.bonusshare = bonusshare;
	}

	public String getBonustotalsum() {
		return bonustotalsum;
	}

	public void setBonustotalsum(String bonustotalsum) {
		this.bonustotalsum = bonustotalsum;
	}

	public String getConfirmdate() {
		return confirmdate;
	}

	/**
	 * confirmdate feeds hashCode, so changing it while the object sits in a HashSet or is a
	 * HashMap key leaves it filed under its old hash, where lookups no longer find it.
	 */
	public void setConfirmdate(String confirmdate) {
		this.confirmdate = confirmdate;
	}

	public String getFactbonussum() {
		return factbonussum;
	}

	public void setFactbonussum(String factbonussum) {
		this.factbonussum = factbonussum;
	}

	public String getFreezeshare() {
		return freezeshare;
	}

	public void setFreezeshare(String freezeshare) {
		this.freezeshare = freezeshare;
	}

	public String getFreezesum() {
		return freezesum;
	}

	public void setFreezesum(String freezesum) {
		this.freezesum = freezesum;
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

	/**
	 * fundcode is one of the three fields behind equals and hashCode, so the same caution about
	 * changing it inside hashed collections applies.
	 */
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}

	public String getFundname() {
		return fundname;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}

	public String getMeloncutting() {
		return meloncutting;
	}

	public void setMeloncutting(String meloncutting) {
		this.meloncutting = meloncutting;
	}

	public String getMelonmethod() {
		return melonmethod;
	}

	public void setMelonmethod(String melonmethod) {
		this.melonmethod = melonmethod;
	}

	public String getNetvalue() {
		return netvalue;
	}

	public void setNetvalue(String netvalue) {
		this.netvalue = netvalue;
	}

	public String getPoundage() {
		return poundage;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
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

	/**
	 * tradeacco is the third field behind equals and hashCode, and the same caution about hashed
	 * collections applies.
	 */
	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getMelonmethodStr() {
		return melonmethodStr;
	}

	public void setMelonmethodStr(String melonmethodStr) {
		this.melonmethodStr = melonmethodStr;
	}

	public String getOccurbankacco() {
		return occurbankacco;
	}

	public void setOccurbankacco(String occurbankacco) {
		this.occurbankacco = occurbankacco;
	}

	public String getOccurbankno() {
		return occurbankno;
	}

	public void setOccurbankno(String occurbankno) {
		this.occurbankno = occurbankno;
	}

	public String getEnrollshare() {
		return enrollshare;
	}

	public void setEnrollshare(String enrollshare) {
		this.enrollshare = enrollshare;
	}

	public String getShareperbonus() {
		return shareperbonus;
	}

	public void setShareperbonus(String shareperbonus) {
		this.shareperbonus = shareperbonus;
	}

	public String getSumperbonus() {
		return sumperbonus;
	}

	public void setSumperbonus(String sumperbonus) {
		this.sumperbonus = sumperbonus;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getTotalincome() {
		return totalincome;
	}

	public void setTotalincome(String totalincome) {
		this.totalincome = totalincome;
	}

	/**
	 * Prints every field in declaration order under the label "HistotyBonus"; a null field appears
	 * as the text null.
	 */
	@Override
	public String toString() {
		return "HistotyBonus [histotyBonusId=" + histotyBonusId
				+ ", idcard_num=" + idcard_num + ", balancecoin=" + balancecoin
				+ ", bankacco=" + bankacco + ", bonusshare=" + bonusshare
				+ ", bonustotalsum=" + bonustotalsum + ", confirmdate="
				+ confirmdate + ", factbonussum=" + factbonussum
				+ ", freezeshare=" + freezeshare + ", freezesum=" + freezesum
				+ ", fundacco=" + fundacco + ", fundcode=" + fundcode
				+ ", fundname=" + fundname + ", meloncutting=" + meloncutting
				+ ", melonmethod=" + melonmethod + ", netvalue=" + netvalue
				+ ", poundage=" + poundage + ", sharetype=" + sharetype
				+ ", tradeacco=" + tradeacco + ", melonmethodStr="
				+ melonmethodStr + ", occurbankacco=" + occurbankacco
				+ ", occurbankno=" + occurbankno + ", enrollshare="
				+ enrollshare + ", shareperbonus=" + shareperbonus
				+ ", sumperbonus=" + sumperbonus + ", bankname=" + bankname
				+ ", totalincome=" + totalincome + "]";
	}

	/**
	 * Two records are equal when confirmdate, fundcode and tradeacco all match; for example, rows
	 * with the same three values but different factbonussum compare equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Stays false unless the argument is a BonusHistory and all three key fields match.
		boolean equal=false;
		
		if(obj==null)
			return false;
		
		// The instanceof test also accepts instances of subclasses, so the comparison can succeed
		// across such types.
		if(obj instanceof BonusHistory)
		{
			BonusHistory other=(BonusHistory) obj;
			
			// Null fields are allowed: two nulls match, and a null never matches a non-null value.
			if(eq(other.confirmdate,confirmdate)&&eq(other.fundcode,fundcode)&&eq(other.tradeacco,tradeacco))
			{
				equal=true;
			}
		}
		
		return equal;
		
	}

	@Override
	public int hashCode()
	{
		// Combines the same three fields as equals, so equal objects always hash alike, and a null
		// field adds 0. With all three null the result is 0; with only tradeacco set to "a" it is
		// 31*(31*0+0)+97 = 97; with only fundcode set to "a" it is (31*0+97)*31+0 = 3007.
		int result = confirmdate == null ? 0 : confirmdate.hashCode();
		result = 31 * result + (fundcode == null ? 0 : fundcode.hashCode());
		result = 31 * result + (tradeacco == null ? 0 : tradeacco.hashCode());
		return result;
	}

	/**
	 * Compares two Strings without failing on null: null matches only null, and otherwise
	 * String.equals decides.
	 */
	private static boolean eq(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}


}

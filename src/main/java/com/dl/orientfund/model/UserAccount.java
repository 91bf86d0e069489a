/*
 * Models one stored user account row in table tb_accoUserInfo, with each field bound to a column
 * through the project's Table, Column and Id annotations. An instance is created either empty and
 * filled by setters, or filled at once by one of two positional constructors. Those two differ
 * only in whether the primary key accoUserInfoId is supplied. Accessors store and return values
 * unchanged, and toString renders every field for display or logging.
 */
package com.dl.orientfund.model;

import java.io.Serializable;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

/**
 * The table name given here is the one the annotation-based data layer reads for this class, so
 * renaming the Java class leaves the mapping untouched.
 */
@Table(name = "tb_accoUserInfo")
public class UserAccount implements Serializable {

	/**
	 * Keeping this fixed at 1 lets previously serialized instances deserialize after edits;
	 * changing it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Marked as the key column; being an int, it reads 0 whenever no key has been set.
	 */
	@Column(name = "accoUserInfoId")
	@Id
    private int accoUserInfoId;
	@Column(name = "accesstoken")
	private String accesstoken;
	@Column(name = "name")
	private String name;
	@Column(name = "sex")
	private String sex;
	@Column(name = "idtype")//证件类别
	private String idtype;
	@Column(name = "idcard_num")//证件号码
	private String idcard_num;
	@Column(name = "mobile_no")
	private String mobile_no;
	@Column(name = "email")
	private String email;
	@Column(name = "level")//风险级别
	private String level;
	@Column(name = "lastLoginTime")//最后登录时间
	private String lastLoginTime;
	@Column(name = "cash_fund_code")//货币基金代码
	private String cash_fund_code;
	@Column(name = "iconkey")
	private String iconkey;
	@Column(name = "patternpassword")
	private String patternpassword;
	/**
	 * The four int flags from here down are plain ints with no range check in this class, so any
	 * int value is stored as given.
	 */
	@Column(name = "ifWrongGesture")//手势密码是否错误
	private int ifWrongGesture;
	@Column(name = "isRemenberAccount")//登录时是否记住用户
	private int isRemenberAccount;
	@Column(name = "isCurrentAccount")//是否当前账号
	private int isCurrentAccount;
	@Column(name = "isLastLogin")
	private int isLastLogin;
	@Column(name = "fundacco")
	private String fundacco;// 基金账号
	/**
	 * Also an unchecked int, stored and returned exactly as passed.
	 */
	@Column(name = "isdx")
	private int isdx;// 短信认证状态
	/**客户类型*/
	@Column(name = "custtype")
	private String custtype;

	/**
	 * Last mapped column; it is also the last constructor argument and the last field printed by
	 * toString.
	 */
	@Column(name = "broker")
	private String broker;

	/**
	 * Leaves every String field null and every int field 0 until setters fill them.
	 */
	public UserAccount(){

	}

	/**
	 * Takes all 21 field values in declaration order; because most arguments are Strings, two
	 * swapped arguments still compile and silently land in the wrong columns.
	 */
	public UserAccount(int accoUserInfoId, String accesstoken, String name, String sex, String idtype,
			String idcard_num, String mobile_no, String email, String level,
			String lastLoginTime, String cash_fund_code, String iconkey, String patternpassword,
			int ifWrongGesture, int isRemenberAccount, int isCurrentAccount, int isLastLogin,
			String fundacco, int isdx, String custtype, String broker) {
		// Runs only Object's constructor, the same as the implicit call, so removing it changes
		// nothing.
		super();
		this.accoUserInfoId = accoUserInfoId;
		this.accesstoken = accesstoken;
		this.name = name;
		this.sex = sex;
		this.idtype = idtype;
		this.idcard_num = idcard_num;
		this.mobile_no = mobile_no;
		this.email = email;
		this.level = level;
		this.lastLoginTime = lastLoginTime;
		this.cash_fund_code = cash_fund_code;
		this.iconkey = iconkey;
		this.patternpassword = patternpassword;
		this.ifWrongGesture = ifWrongGesture;
		this.isRemenberAccount = isRemenberAccount;
		this.isCurrentAccount = isCurrentAccount;
		this.isLastLogin = isLastLogin;
		this.fundacco = fundacco;
		this.isdx = isdx;
		this.custtype = custtype;
		this.broker = broker;
	}

    /**
     * Same as the full constructor minus the first argument, so accoUserInfoId keeps 0; a caller
     * that needs the key must call setAccoUserInfoId afterwards.
     */
    public UserAccount(String accesstoken,String name, String sex, String idtype, String idcard_num,
            String mobile_no, String email, String level,
            String lastLoginTime, String cash_fund_code, String iconkey, String patternpassword,
            int ifWrongGesture, int isRemenberAccount, int isCurrentAccount, int isLastLogin,
            String fundacco, int isdx, String custtype, String broker) {
        super();
        this.accesstoken = accesstoken;
        this.name = name;
        this.sex = sex;
        this.idtype = idtype;
        this.idcard_num = idcard_num;
        this.mobile_no = mobile_no;
        this.email = email;
        this.level = level;
        this.lastLoginTime = lastLoginTime;
        this.cash_fund_code = cash_fund_code;
        this.iconkey = iconkey;
        this.patternpassword = patternpassword;
        this.ifWrongGesture = ifWrongGesture;
        this.isRemenberAccount = isRemenberAccount;
        this.isCurrentAccount = isCurrentAccount;
        this.isLastLogin = isLastLogin;
        this.fundacco = fundacco;
        this.isdx = isdx;
        this.custtype = custtype;
        this.broker = broker;
    }

	/**
	 * Accessors from here on read or write a single field with no validation, trimming or copying,
	 * and setters accept null for String fields.
	 */
	public int getAccoUserInfoId() {
		return accoUserInfoId;
	}

	public void setAccoUserInfoId(int accoUserInfoId) {
		this.accoUserInfoId = accoUserInfoId;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getIdcard_num() {
		return idcard_num;
	}

	public void setIdcard_num(String idcard_num) {
		this.idcard_num = idcard_num;
	}

	public String getMobile_no() {
		return mobile_no;
	}

	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getCash_fund_code() {
		return cash_fund_code;
	}

	public void setCash_fund_code(String cash_fund_code) {
		this.cash_fund_code = cash_fund_code;
	}

	public String getIconkey() {
		return iconkey;
	}

	public void setIconkey(String iconkey) {
		this.iconkey = iconkey;
	}

	public String getPatternpassword() {
		return patternpassword;
	}

	public void setPatternpassword(String patternpassword) {
		this.patternpassword = patternpassword;
	}

	/**
	 * Returns the raw int flag; the caller decides how values such as 0 or 1 are read.
	 */
	public int getIfWrongGesture() {
		return ifWrongGesture;
	}

	public void setIfWrongGesture(int ifWrongGesture) {
		this.ifWrongGesture = ifWrongGesture;
	}

	public int getIsRemenberAccount() {
		return isRemenberAccount;
	}

	public void setIsRemenberAccount(int isRemenberAccount) {
		this.isRemenberAccount = isRemenberAccount;
	}

	public int getIsCurrentAccount() {
		return isCurrentAccount;
	}

	public void setIsCurrentAccount(int isCurrentAccount) {
		this.isCurrentAccount = isCurrentAccount;
	}

	public int getIsLastLogin() {
		return isLastLogin;
	}

	public void setIsLastLogin(int isLastLogin) {
		this.isLastLogin = isLastLogin;
	}

	public String getFundacco() {
		return fundacco;
	}

	public void setFundacco(String fundacco) {
		this.fundacco = fundacco;
	}

	public int getIsdx() {
		return isdx;
	}

	public void setIsdx(int isdx) {
		this.isdx = isdx;
	}

	public String getCusttype() {
		return custtype;
	}

	public void setCusttype(String custtype) {
		this.custtype = custtype;
	}

	public String getBroker() {
		return broker;
	}

	public void setBroker(String broker) {
		this.broker = broker;
	}

	/**
	 * Builds one line from every field, in declaration order.
	 */
	@Override
	public String toString() {
		// The text starts with "Account [" rather than the class name, and includes the
		// accesstoken and patternpassword values; null Strings print as "null".
		return "Account [accoUserInfoId=" + accoUserInfoId + ", accesstoken=" + accesstoken + ", name=" + name
				+ ", sex=" + sex + ", idtype=" + idtype + ", idcard_num=" + idcard_num + ", mobile_no=" + mobile_no
				+ ", email=" + email + ", level=" + level + ", lastLoginTime=" + lastLoginTime + ", cash_fund_code="
				+ cash_fund_code + ", iconkey=" + iconkey + ", patternpassword=" + patternpassword + ", ifWrongGesture="
				+ ifWrongGesture + ", isRemenberAccount=" + isRemenberAccount + ", isCurrentAccount=" + isCurrentAccount
				+ ", isLastLogin=" + isLastLogin + ", fundacco=" + fundacco + ", isdx=" + isdx + ", custtype=" + custtype
				+ ", broker=" + broker + "]";
	}

}

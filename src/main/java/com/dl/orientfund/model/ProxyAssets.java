/*
 * Describes one fund holding row for the table tb_ProxyAssets, with each field bound by the
 * project's @Column annotation to a column of the same name and assetsId marked with @Id. Apart
 * from that int id, every value, including share counts, net value, incomes and return figures, is
 * held as a String, so any arithmetic or comparison needs the caller to parse it first. An object
 * can start empty and be filled through setters, or be built in one call by either of two
 * positional constructors, one of which leaves assetsId unset. Accessors only store and return,
 * and toString renders the fields as a bracketed name=value list.
 */
package com.dl.orientfund.model;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

/**
 * The table name is given explicitly rather than taken from the class name.
 */
@Table(name = "tb_ProxyAssets")
public class ProxyAssets {
    @Column(name = "assetsId")
    @Id
    private int assetsId;
    @Column(name = "idcard_num")
    private String idcard_num;
    @Column(name = "fundcode")
    private String fundcode;
    @Column(name = "fundname")
    private String fundname;
    @Column(name = "fundtype")
    private String fundtype;

    @Column(name = "sharetype")
    private String sharetype;
    /**
     * This and the other share amounts down to tfreezeremainshare are text, so an empty or
     * non-numeric value is stored without complaint.
     */
    @Column(name = "usableremainshare")
    private String usableremainshare;
    @Column(name = "expireshares")
    private String expireshares;
    @Column(name = "pernetvalue")
    private String pernetvalue;
    @Column(name = "incomeratio")
    private String incomeratio;
    @Column(name = "hfincomeratio")
    // 万分收益
    private String hfincomeratio;
    @Column(name = "bankname")
    private String bankname;
    @Column(name = "bankacco")
    private String bankacco;
    @Column(name = "fundacco")
    private String fundacco;
    @Column(name = "tradeacco")
    private String tradeacco;
    @Column(name = "totalincome")
    // 总收益
    private String totalincome;
    @Column(name = "melonmethod")
    private String melonmethod;
    @Column(name = "protocolstate")
    private String protocolstate;
    @Column(name = "unpaidincome")
    private String unpaidincome;
    @Column(name = "currentremainshare")
    private String currentremainshare;
    @Column(name = "freezeremainshare")
    private String freezeremainshare;
    @Column(name = "tfreezeremainshare")
    private String tfreezeremainshare;
    @Column(name = "marketvalue")
    private String marketvalue;
    @Column(name = "xyh")
    private String xyh;
    /**
     * The return fields are declared in this order (six months, one month, one week, one year,
     * three months, year to date), and both constructors take them in exactly this order, not by
     * period length.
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
    @Column(name = "dayinc")
    private String dayinc;
    @Column(name = "capitaltype")
    private String capitaltype;
    /**
     * Declared last, and likewise the last parameter of both constructors.
     */
    @Column(name = "capitalmode")
    private String capitalmode;

    /**
     * Leaves assetsId at 0 and all 32 String fields null until setters assign them.
     */
    public ProxyAssets() {

    }

    /**
     * Takes all 33 values in field declaration order; 32 of them are String, so two transposed
     * arguments still compile and silently put each value in the other's column.
     */
    public ProxyAssets(
            int assetsId,
            String idcard_num,
            String fundcode,
            String fundname,
            String fundtype,
            String sharetype,
            String usableremainshare,
            String expireshares,
            String pernetvalue,
            String incomeratio,
            String hfincomeratio,
            String bankname,
            String bankacco,
            String fundacco,
            String tradeacco,
            String totalincome,
            String melonmethod,
            String protocolstate,
            String unpaidincome,
            String currentremainshare,
            String freezeremainshare,
            String tfreezeremainshare,
            String marketvalue,
            String xyh,
            String return6Month,
            String return1Month,
            String return1Week,
            String return1Year,
            String return3Month,
            String returnYTD,
            String dayinc,
            String capitaltype,
            String capitalmode
    ) {
        // Plain reference assignments: each string is kept as given, null included, with no
        // trimming, parsing or copying.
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
        this.unpaidincome = unpaidincome;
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

    }

    /**
     * Same order as the longer form but without assetsId, which therefore stays 0 until
     * setAssetsId is called; the two overloads are told apart by argument count, 33 versus 32.
     */
    public ProxyAssets(
            String idcard_num,
            String fundcode,
            String fundname,
            String fundtype,
            String sharetype,
            String usableremainshare,
            String expireshares,
            String pernetvalue,
            String incomeratio,
            String hfincomeratio,
            String bankname,
            String bankacco,
            String fundacco,
            String tradeacco,
            String totalincome,
            String melonmethod,
            String protocolstate,
            String unpaidincome,
            String currentremainshare,
            String freezeremainshare,
            String tfreezeremainshare,
            String marketvalue,
            String xyh,
            String return6Month,
            String return1Month,
            String return1Week,
            String return1Year,
            String return3Month,
            String returnYTD,
            String dayinc,
            String capitaltype,
            String capitalmode
    ) {
        // Assignments mirror the longer constructor one for one, minus the id, so a field added to
        // the class has to be added to both lists.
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
        this.unpaidincome = unpaidincome;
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

    }

    /**
     * Each accessor below reads or overwrites a single field with no validation, parsing or
     * copying, so a getter returns exactly the last value set or constructed.
     */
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

    public String getExpireshares() {
        return expireshares;
    }

    public void setExpireshares(String expireshares) {
        this.expireshares = expireshares;
    }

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

    /**
     * Returns the value described at the field, as text that may be null.
     */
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

    /**
     * Returns the value described at the field, as text that may be null.
     */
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

    public String getUnpaidincome() {
        return unpaidincome;
    }

    public void setUnpaidincome(String unpaidincome) {
        this.unpaidincome = unpaidincome;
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

    /**
     * These id accessors are how an object built with the 32-argument constructor gets a non-zero
     * id.
     */
    public int getAssetsId() {
        return assetsId;
    }

    public void setAssetsId(int assetsId) {
        this.assetsId = assetsId;
    }

    /**
     * Getter and setter keep the underscore, so bean-style tools see the property as idcard_num,
     * matching the column name.
     */
    public String getIdcard_num() {
        return idcard_num;
    }

    public void setIdcard_num(String idcard_num) {
        this.idcard_num = idcard_num;
    }

    public String getCapitalmode() {
        return capitalmode;
    }

    public void setCapitalmode(String capitalmode) {
        this.capitalmode = capitalmode;
    }

    /**
     * Builds a single line for logging or debugging, shaped like "ProxyAssets [assetsId=0,
     * idcard_num=null, fundcode=...]" for an object made with the empty constructor.
     */
    @Override
    public String toString() {
        // Seeding the builder with the class name and opening bracket means each later append only
        // adds a name=value pair.
        final StringBuilder sb = new StringBuilder("ProxyAssets [");
        // The id is appended as an int, so an unset one shows as 0 rather than null; it is the
        // only pair without a leading comma.
        sb.append("assetsId=").append(assetsId);
        // A null String field prints as the text null, because StringBuilder.append writes a null
        // reference that way instead of failing.
        sb.append(", idcard_num=").append(idcard_num);
        sb.append(", fundcode=").append(fundcode);
        sb.append(", fundname=").append(fundname);
        sb.append(", fundtype=").append(fundtype);
        sb.append(", sharetype=").append(sharetype);
        sb.append(", usableremainshare=").append(usableremainshare);
        sb.append(", expireshares=").append(expireshares);
        sb.append(", pernetvalue=").append(pernetvalue);
        sb.append(", incomeratio=").append(incomeratio);
        sb.append(", hfincomeratio=").append(hfincomeratio);
        sb.append(", bankname=").append(bankname);
        sb.append(", bankacco=").append(bankacco);
        sb.append(", fundacco=").append(fundacco);
        sb.append(", tradeacco=").append(tradeacco);
        sb.append(", totalincome=").append(totalincome);
        sb.append(", melonmethod=").append(melonmethod);
        sb.append(", protocolstate=").append(protocolstate);
        sb.append(", unpaidincome=").append(unpaidincome);
        sb.append(", currentremainshare=").append(currentremainshare);
        sb.append(", freezeremainshare=").append(freezeremainshare);
        sb.append(", tfreezeremainshare=").append(tfreezeremainshare);
        sb.append(", marketvalue=").append(marketvalue);
        sb.append(", xyh=").append(xyh);
        sb.append(", return6Month=").append(return6Month);
        sb.append(", return1Month=").append(return1Month);
        sb.append(", return1Week=").append(return1Week);
        sb.append(", return1Year=").append(return1Year);
        sb.append(", return3Month=").append(return3Month);
        sb.append(", returnYTD=").append(returnYTD);
        sb.append(", dayinc=").append(dayinc);
        sb.append(", capitaltype=").append(capitaltype);
        sb.append(']');
        return sb.toString();
    }
}

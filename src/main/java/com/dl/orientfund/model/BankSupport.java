/*
 * Holds one record of bank-related text values (serial, capital mode, log, name, limit
 * descriptions and a rapid flag) plus an int id, and does nothing beyond storing and returning
 * them. Objects are filled either one field at a time through the setters after the no-argument
 * constructor, or all at once through the nine-argument constructor. Nothing is validated or
 * copied, so whatever is passed, null included, is what the getters return.
 */
package com.dl.orientfund.model;

public class BankSupport {
    private int id;
    private String bankserial;
    private String capitalmode;
    private String banklog;
    private String bankname;
    private String cpaitalmodename;
    private String limitdesc;
    private String rapidlimitdesc;
    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves; no value is
     * checked here.
     */
    private String israpid;
    /**
     * Leaves id at 0 and every String field null until the setters run.
     */
    public BankSupport(){

    }

    /**
     * Arguments are positional and eight of the nine are String, so swapping two of them still
     * compiles; keep call sites in the same order as the field declarations.
     */
    public BankSupport(int id, String bankserial, String capitalmode, String banklog, String bankname, String cpaitalmodename, String limitdesc, String rapidlimitdesc, String israpid) {
        this.id = id;
        this.bankserial = bankserial;
        this.capitalmode = capitalmode;
        this.banklog = banklog;
        this.bankname = bankname;
        this.cpaitalmodename = cpaitalmodename;
        this.limitdesc = limitdesc;
        this.rapidlimitdesc = rapidlimitdesc;
        this.israpid = israpid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankserial() {
        return bankserial;
    }

    public void setBankserial(String bankserial) {
        this.bankserial = bankserial;
    }

    public String getCapitalmode() {
        return capitalmode;
    }

    public void setCapitalmode(String capitalmode) {
        this.capitalmode = capitalmode;
    }

    public String getBanklog() {
        return banklog;
    }

    public void setBanklog(String banklog) {
        this.banklog = banklog;
    }


    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getCpaitalmodename() {
        return cpaitalmodename;
    }

    public void setCpaitalmodename(String cpaitalmodename) {
        this.cpaitalmodename = cpaitalmodename;
    }

    public String getLimitdesc() {
        return limitdesc;
    }

    public void setLimitdesc(String limitdesc) {
        this.limitdesc = limitdesc;
    }

    public String getRapidlimitdesc() {
        return rapidlimitdesc;
    }

    public void setRapidlimitdesc(String rapidlimitdesc) {
        this.rapidlimitdesc = rapidlimitdesc;
    }

    public String getIsrapid() {
        return israpid;
    }

    public void setIsrapid(String israpid) {
        this.israpid = israpid;
    }
}

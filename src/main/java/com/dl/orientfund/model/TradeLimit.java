/*
 * Carries three text values (a capital mode, a bank number and a maximum value), set together
 * through the constructor or one at a time through setters, with toString giving a bracketed
 * name=value form.
 */
package com.dl.orientfund.model;

public class TradeLimit {
    private String capitalmode;
    private String bankno;
    /**
     * Held as text, so any limit check has to parse it first; an empty or non-numeric string is
     * accepted here.
     */
    private String maxvalue;

    public TradeLimit() {
    }

    public TradeLimit(String capitalmode, String bankno, String maxvalue) {
        this.capitalmode = capitalmode;
        this.bankno = bankno;
        this.maxvalue = maxvalue;
    }

    public String getCapitalmode() {
        return capitalmode;
    }

    public void setCapitalmode(String capitalmode) {
        this.capitalmode = capitalmode;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getMaxvalue() {
        return maxvalue;
    }

    public void setMaxvalue(String maxvalue) {
        this.maxvalue = maxvalue;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TradeLimit [");
        sb.append("capitalmode=").append(capitalmode);
        sb.append(", bankno=").append(bankno);
        sb.append(", maxvalue=").append(maxvalue);
        sb.append(']');
        return sb.toString();
    }
}

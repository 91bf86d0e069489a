/*
 * Holds one trade request's display data, all kept as strings: fund and bank names, bank account,
 * business label, applied share and sum, apply and order dates, accept time, trade account and
 * request serial. It has no logic of its own. Values go in through the full constructor or the
 * setters and come back unchanged through the getters.
 */
package com.dl.orientfund.controller.assets.recorddetail;

public class TradeRecordInfo {

    private String fundName;//基金名称
    private String bankname;//银行名称
    private String bankacco;//银行账号
    private String businflagStr;//业务标志
    /**
     * On the current-day page, the same-named share and sum are parsed with Double.valueOf, and
     * the sum is used only when the share is zero or fails to parse.
     */
    private String applyshare;//申请份额
    private String applysum;//申请金额
    private String applydate;//申请日期
    /**
     * On the current-day page, the same-named field is read as HHmmss, while applydate and
     * oriapplydate there are read as yyyyMMdd.
     */
    private String accepttime;//受理时间
    private String oriapplydate;//下单日期
    private String tradeacco;//交易账号
    private String applyserial;//申请流水号

    /**
     * Leaves every field null, for callers that fill in values through the setters.
     */
    public TradeRecordInfo(){

    }

    /**
     * All eleven parameters are Strings, so the compiler cannot catch a swapped argument. Their
     * order follows the field declarations, with oriapplydate placed before tradeacco and
     * applyserial.
     */
    public TradeRecordInfo(String fundName, String bankname, String bankacco, String businflagStr,
                           String applyshare, String applysum, String applydate, String accepttime,
                           String oriapplydate, String tradeacco, String applyserial) {
        this.fundName = fundName;
        this.bankname = bankname;
        this.bankacco = bankacco;
        this.businflagStr = businflagStr;
        this.applyshare = applyshare;
        this.applysum = applysum;
        this.applydate = applydate;
        this.accepttime = accepttime;
        this.oriapplydate = oriapplydate;
        this.tradeacco = tradeacco;
        this.applyserial = applyserial;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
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

    public String getBusinflagStr() {
        return businflagStr;
    }

    public void setBusinflagStr(String businflagStr) {
        this.businflagStr = businflagStr;
    }

    public String getApplyshare() {
        return applyshare;
    }

    public void setApplyshare(String applyshare) {
        this.applyshare = applyshare;
    }

    public String getApplysum() {
        return applysum;
    }

    public void setApplysum(String applysum) {
        this.applysum = applysum;
    }

    public String getApplydate() {
        return applydate;
    }

    public void setApplydate(String applydate) {
        this.applydate = applydate;
    }

    public String getAccepttime() {
        return accepttime;
    }

    public void setAccepttime(String accepttime) {
        this.accepttime = accepttime;
    }

    public String getTradeacco() {
        return tradeacco;
    }

    public void setTradeacco(String tradeacco) {
        this.tradeacco = tradeacco;
    }

    public String getApplyserial() {
        return applyserial;
    }

    public void setApplyserial(String applyserial) {
        this.applyserial = applyserial;
    }

    public String getOriapplydate() {
        return oriapplydate;
    }

    public void setOriapplydate(String oriapplydate) {
        this.oriapplydate = oriapplydate;
    }
}

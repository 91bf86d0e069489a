/*
 * Holds one entry of a portfolio breakdown, with five text fields filled through the constructor
 * or the setters. No value is parsed or checked, and toString lists all five fields for display or
 * logging.
 */
package com.dl.orientfund.model;

/**
 * 组合实体类
 */
public class PortfolioInfo {

    private String itemname;           //组合名字
    private String itempercent;        //百分比
    private String itemamount;
    private String itemnum;
    private String itemincreasement;

    /**
     * Leaves all five fields null until the setters are called.
     */
    public PortfolioInfo() {

    }

    /**
     * The five Strings are positional, in the order name, percent, amount, num, increasement;
     * swapping any two still compiles.
     */
    public PortfolioInfo(String itemname, String itempercent, String itemamount, String itemnum, String itemincreasement) {
        this.itemname = itemname;
        this.itempercent = itempercent;
        this.itemamount = itemamount;
        this.itemnum = itemnum;
        this.itemincreasement = itemincreasement;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItempercent() {
        return itempercent;
    }

    public void setItempercent(String itempercent) {
        this.itempercent = itempercent;
    }

    public String getItemamount() {
        return itemamount;
    }

    public void setItemamount(String itemamount) {
        this.itemamount = itemamount;
    }

    public String getItemnum() {
        return itemnum;
    }

    public void setItemnum(String itemnum) {
        this.itemnum = itemnum;
    }

    public String getItemincreasement() {
        return itemincreasement;
    }

    public void setItemincreasement(String itemincreasement) {
        this.itemincreasement = itemincreasement;
    }

    /**
     * A null field prints as the text null, and no parsing or formatting is applied to the stored
     * values.
     */
    @Override
    public String toString() {
        return "PortfolioInfo [itemname=" + itemname + ", itempercent="
                + itempercent + ", itemamount=" + itemamount + ", itemnum="
                + itemnum + ", itemincreasement=" + itemincreasement + "]";
    }
}

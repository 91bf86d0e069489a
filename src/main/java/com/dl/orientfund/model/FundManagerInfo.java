/*
 * Plain mutable bean with a getter and setter for each field: no validation and no derived values,
 * and every field is null until set.
 */
package com.dl.orientfund.model;

/**
 * One fund manager: photo path (relative to the server's base uri), name and description.
 */
public class FundManagerInfo {
	private String imgurl;
	private String itemkey; // 基金经理姓名
	private String itemvalue; // 基金经理简介

	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getItemkey() {
		return itemkey;
	}
	public void setItemkey(String itemkey) {
		this.itemkey = itemkey;
	}
	public String getItemvalue() {
		return itemvalue;
	}
	public void setItemvalue(String itemvalue) {
		this.itemvalue = itemvalue;
	}
}

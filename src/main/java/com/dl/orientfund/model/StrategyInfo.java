/*
 * Plain mutable bean with a getter and setter for each field, and every field is null until set.
 * Nothing here validates or combines the values, so joining basePath and picurl into the picture
 * address is left to the code that reads the bean.
 */
package com.dl.orientfund.model;

/**
 * One investment-strategy article. The picture is basePath + picurl; link opens the article.
 */
public class StrategyInfo {
	private String basePath;
	private String title; // 标题
	private String content; // 内容
	private String picurl; // 图片地址
	private String link; // 链接

	public String getBasePath() {
		return basePath;
	}
	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}

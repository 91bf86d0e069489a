/*
 * find means one character in U+4E00–U+9FA5 anywhere suffices; null gives false.
 */
package com.dl.orientfund.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

	/** 是否含有汉字 */
	public static boolean isContainsChinese(String str) {
		return str != null && CHINESE.matcher(str).find();
	}
}

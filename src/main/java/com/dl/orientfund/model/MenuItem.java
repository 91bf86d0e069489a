/*
 * Describes one entry of a function menu as a drawable resource id, a label, an enabled flag and
 * an extra string. The public static arrays are parallel, with thirteen entries each, so position
 * i in all four belongs to one entry. Adding, removing or moving an entry means editing every
 * array at the same index.
 */
package com.dl.orientfund.model;

import com.dl.orientfund.R;

public class MenuItem {
	public static int[] drawableArr = {R.drawable.mark_phone, R.drawable.mark_in, R.drawable.mark_out
		, R.drawable.mark_buy, R.drawable.mark_back, R.drawable.mark_change, R.drawable.mark_menu,
		R.drawable.mark_menu2, R.drawable.mark_menu3, R.drawable.mark_card, R.drawable.mark_math,
		R.drawable.mark_self, R.drawable.mark_star2};
	
	public static String[] functionNameArr = {"快速开户", "金账簿存入", "金账簿取出", "购买", "赎回", "转换", "资产明细", "收益明细", "交易记录", "银行卡", "积分", "账户设置", "我的关注"};
	public static boolean[] enableArr = {false, true, true, true, false, false, true, true, true, false, true, false, false};
	/**
	 * Matches enableArr at every index except 0.
	 */
	public static boolean[] noLogeinEnableArr = {true, true, true, true, false, false, true, true, true, false, true, false, false};

	private int drawable;
	private String functionName;
	private boolean enable;
	private String other;
	
	/**
	 * Stores the values as given; enable is not read from either flag array here, so the caller
	 * picks which one applies.
	 */
	public MenuItem(int drawable, String functionName, boolean enable,
			String other) {
		super();
		this.drawable = drawable;
		this.functionName = functionName;
		this.enable = enable;
		this.other = other;
	}
	
	public int getDrawable() {
		return drawable;
	}
	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}
	public String getFunctionName() {
		return functionName;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
}

/*
 * Hides the system soft keyboard by passing the activity to CommonUtils.hideSystemKeyBoard.
 */
package com.dl.orientfund.utils;

import android.app.Activity;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {

	/** 关闭软键盘 */
	public static void closeInput(Activity activity) {
		CommonUtils.hideSystemKeyBoard(activity);
	}
}

/*
 * Maps a millisecond duration onto Android's two toast lengths; exactly 2000 still gives the short
 * one.
 */
package com.dl.orientfund.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

	/** duration为毫秒，2秒以内用短提示，否则用长提示 */
	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}

/*
 * A TimerTask that asks the input method service to show the soft keyboard for the buy preview's
 * password field; run executes on the Timer's thread, not on the UI thread.
 */
package com.dl.orientfund.controller.funds.trade;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 为密码输入框弹出软键盘
 */
class ShowPasswordKeyboardTask extends TimerTask {
	final FundTradeBuyPreviewActivity activity;

	ShowPasswordKeyboardTask(FundTradeBuyPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.password_edit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.password_edit, 0);

	}
}

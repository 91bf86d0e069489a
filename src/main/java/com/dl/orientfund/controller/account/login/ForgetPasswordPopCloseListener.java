/*
 * Click listener that closes the popup window given at construction, and does nothing when that
 * window is null.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class ForgetPasswordPopCloseListener implements OnClickListener {

	private final PopupWindow popWindow;

	ForgetPasswordPopCloseListener(final ForgetPasswordActivity activity,
			final PopupWindow popWindow) {
		this.activity = activity;
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(final View v) {
		if (popWindow != null)
			popWindow.dismiss();
	}

	final ForgetPasswordActivity activity;
}

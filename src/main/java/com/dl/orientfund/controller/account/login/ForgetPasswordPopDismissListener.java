/*
 * Click listener that dismisses the popup window passed in at construction, and does nothing when
 * the window reference is null.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class ForgetPasswordPopDismissListener implements OnClickListener {
	private final PopupWindow popWindow;

	ForgetPasswordPopDismissListener(final ForgetPasswordActivity activity,
			final PopupWindow popWindow) {
		this.activity = activity;
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(final View v) {
		if (popWindow != null) {
			popWindow.dismiss();
		}
	}

	final ForgetPasswordActivity activity;
}

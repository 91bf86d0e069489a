/*
 * Click listener that closes the login popup window given at construction, and does nothing when
 * that window is null.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class LoginPopCloseListener implements OnClickListener {
	private final PopupWindow popWindow;
	
	LoginPopCloseListener(final LoginActivity activity, final PopupWindow popWindow){
		this.activity = activity;
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(final View v) {
		if (popWindow != null)
			popWindow.dismiss();
	}

	final LoginActivity activity;
}

/*
 * Click listener that dismisses the login popup window passed at construction, and does nothing
 * when it is null.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class LoginPopDismissListener implements OnClickListener {
	private final PopupWindow popWindow;
	
	LoginPopDismissListener(final LoginActivity activity, final PopupWindow popWindow){
		this.activity = activity;
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(final View v) {
		if (popWindow != null){
			popWindow.dismiss();
		}
	}

	final LoginActivity activity;
}

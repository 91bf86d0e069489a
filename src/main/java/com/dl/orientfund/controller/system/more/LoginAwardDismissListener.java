/*
 * Click listener that dismisses LoginAwardActivity's myPopupWindow; if no popup has been set, the
 * null check makes the click do nothing.
 */
package com.dl.orientfund.controller.system.more;

import android.view.View;

class LoginAwardDismissListener implements View.OnClickListener {
	LoginAwardDismissListener(LoginAwardActivity activity) {
		super();
		this.activity = activity;
	}
	
	final LoginAwardActivity activity;
	public void onClick(View v) {
		if (activity.myPopupWindow != null) {
			activity.myPopupWindow.dismiss();
		}
	}
}

/*
 * Click listener that forwards a tap on the reset button to GestureActivity.resetPassword; the
 * pattern listener shows that button after the first draw.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.view.View.OnClickListener;

class GestureResetClickListener implements OnClickListener {

	@Override
	public void onClick(View v) {
		activity.resetPassword();
	}

	GestureResetClickListener(GestureActivity activity) {
		super();
		this.activity = activity;
	}

	final GestureActivity activity;
}

/*
 * Touch listener that hides the activity's custom keyboard on every touch and returns false, so
 * the touched view still gets the event.
 */
package com.dl.orientfund.controller.account.login;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class LoginKeyboardHideListener implements OnTouchListener {


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.keyBoard.hideKeyBoard();
		return false;
	}

	LoginKeyboardHideListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;
}

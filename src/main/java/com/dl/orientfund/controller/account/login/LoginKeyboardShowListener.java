/*
 * Touch listener for the identity-number field: hides the system keyboard, shows the custom
 * keyboard bound to that field and the selected identity number, then focuses the field; returning
 * false lets the field handle the touch too.
 */
package com.dl.orientfund.controller.account.login;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dl.orientfund.utils.CommonUtils;

class LoginKeyboardShowListener implements OnTouchListener {


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CommonUtils.hideSystemKeyBoard(activity);
		activity.keyBoard.showKeyBoard(activity.et_identifyNum, activity.selectedIdentifyNo, activity);
		activity.et_identifyNum.requestFocus();
		return false;
	}

	LoginKeyboardShowListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;
}

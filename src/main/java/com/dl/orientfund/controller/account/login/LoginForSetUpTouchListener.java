/*
 * Touch handler for LoginForSetUpActivity's identity number field that hides the system keyboard,
 * takes focus from the password field and shows the custom keyboard for the selected identity
 * type.
 */
package com.dl.orientfund.controller.account.login;

import android.view.MotionEvent;
import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class LoginForSetUpTouchListener implements View.OnTouchListener {
    final LoginForSetUpActivity activity;

    LoginForSetUpTouchListener(final LoginForSetUpActivity act) {
        activity = act;
    }

    @Override
	public boolean onTouch(View p_v, MotionEvent p_event) {
    	// Any exception is caught and dropped, so a failing step skips only the steps after it.
    	try {
			CommonUtils.hideSystemKeyBoard(activity.act);
			// The password field loses focus first, so the identity number field can take focus
			// below.
			activity.et_password.clearFocus();
				activity.keyBoard.showKeyBoard(activity.et_identifyNum, activity.selectedIdentifyNo, activity);
				activity.et_identifyNum.requestFocus();

		} catch (Exception e) {

		}
        // Returning false keeps the view's own touch handling running.
        return false;
	}

}

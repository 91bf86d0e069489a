/*
 * Watches the verification-code field and, after each edit, enables the activity's next-step
 * button exactly when the field is not empty.
 */
package com.dl.orientfund.controller.account.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the next step once a verification code has been typed.
 */
class ForgetPasswordCodeTextWatcher implements TextWatcher {
	final ForgetPasswordCodeActivity activity;

	ForgetPasswordCodeTextWatcher(ForgetPasswordCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any character counts, spaces included; clearing the field disables the button again.
		activity.btn_nextStep.setEnabled(s.length() > 0);
	}
}

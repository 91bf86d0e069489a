/*
 * Watches the password field on the remembered-account screen and, after each edit, enables the
 * login button only when the text has a non-whitespace character.
 */
package com.dl.orientfund.controller.account.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables login once the password holds a non-blank character.
 */
class PasswordTextWatcher implements TextWatcher {
	final LoginRemenberAccountActivity activity;

	PasswordTextWatcher(LoginRemenberAccountActivity activity) {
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
		// trim makes a password of only spaces, say three, leave the button disabled.
		activity.btn_login.setEnabled(s.toString().trim().length() > 0);
	}
}

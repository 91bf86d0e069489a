/*
 * Runnable that hides the login progress bar and re-enables the input fields and the login button,
 * catching and printing any exception.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;

class LoginHideProgressTask implements Runnable {

	@Override
	public void run() {
		try {
			activity.progressBar.setVisibility(View.GONE);
			activity.setEnables(true);
			activity.btn_login.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	LoginHideProgressTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;
}

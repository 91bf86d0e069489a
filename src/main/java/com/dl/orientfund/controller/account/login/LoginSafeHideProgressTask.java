/*
 * Runnable that only hides the login progress bar, skipping a null bar and ignoring any exception,
 * and leaves input and button states as they are.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;

class LoginSafeHideProgressTask implements Runnable {

	@Override
	public void run() {
		try {
			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
	}

	LoginSafeHideProgressTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}


	final LoginActivity activity;
}

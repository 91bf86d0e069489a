/*
 * Dialog button handler that sets result code 6 on the login activity and then ends the whole
 * process with System.exit(0).
 */
package com.dl.orientfund.controller.account.login;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class LoginExitClickListener implements OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(6);
		System.exit(0);
	}

	LoginExitClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;
}

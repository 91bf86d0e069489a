/*
 * Click listener that closes the dialog it was given at construction whenever the attached view is
 * tapped; the activity reference is only stored.
 */
package com.dl.orientfund.controller.account.login;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ForgetPasswordDialogDismissListener implements OnClickListener {
	private final Dialog dialog;

	ForgetPasswordDialogDismissListener(final ForgetPasswordActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}

	final ForgetPasswordActivity activity;
}

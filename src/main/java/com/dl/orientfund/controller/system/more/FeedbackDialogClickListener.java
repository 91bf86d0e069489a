/*
 * Click listener that dismisses the dialog given at construction, then finishes the given
 * FeedbackActivity; which view was clicked makes no difference.
 */
package com.dl.orientfund.controller.system.more;

import android.app.Dialog;
import android.view.View;

class FeedbackDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;
	
	FeedbackDialogClickListener(FeedbackActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final FeedbackActivity activity;
	
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}

/*
 * Cancel listener that dismisses the canceled dialog, then finishes the FeedbackActivity it was
 * given, so the feedback screen closes too.
 */
package com.dl.orientfund.controller.system.more;

import android.content.DialogInterface;

class FeedbackCancelListener implements DialogInterface.OnCancelListener {
	FeedbackCancelListener(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}
	
	final FeedbackActivity activity;
	
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.finish();
	}
}

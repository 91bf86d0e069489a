/*
 * Handler that finishes the given FeedbackActivity on any message it receives, whatever its what
 * or payload, before base handling.
 */
package com.dl.orientfund.controller.system.more;

import android.os.Handler;
import android.os.Message;

class FeedbackExitHandler extends Handler {

	FeedbackExitHandler(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	final FeedbackActivity activity;

	public void handleMessage(Message message) {
		activity.finish();
		super.handleMessage(message);
	}
}

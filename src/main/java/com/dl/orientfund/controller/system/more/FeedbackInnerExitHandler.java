/*
 * Handler built around a FeedbackActivity.FeedbackClickListener; its no-argument Handler
 * constructor binds it to the creating thread's looper.
 */
package com.dl.orientfund.controller.system.more;

import android.os.Handler;
import android.os.Message;

class FeedbackInnerExitHandler extends Handler {
	FeedbackInnerExitHandler(FeedbackActivity.FeedbackClickListener feedbackClickListener) {
		super();
		this.clickListener = feedbackClickListener;
	}

	final FeedbackActivity.FeedbackClickListener clickListener;
	
	// 关闭外层的反馈界面
	public void handleMessage(Message msg) {
		// Finishing goes through the listener's activity field, so the screen closed is the one
		// that owns that listener.
		clickListener.activity.finish();
		super.handleMessage(msg);
	}
}

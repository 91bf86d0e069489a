/*
 * Handles each tick message on the handler's thread: it counts the activity's time down by one and
 * relabels the resend button with the seconds left.
 */
package com.dl.orientfund.controller.account.register;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final RegisterCodeActivity activity;

	CountdownHandler(RegisterCodeActivity ma) {
		activity = ma;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.time--;
		// At zero or below it cancels the timer and task and nulls them, so the next send-code
		// click creates fresh ones.
		if (activity.time <= 0) {
			if (activity.timer != null) {
				activity.timer.cancel();
				activity.timer = null;
			}
			if (activity.task != null) {
				activity.task.cancel();
				activity.task = null;
			}
			activity.btn_time.setText("获取验证码");
			activity.btn_time.setEnabled(true);
		}else{
			activity.btn_time.setText("重新获取(" + activity.time + ")");
			activity.btn_time.setEnabled(false);
		}
		super.handleMessage(msg);
	}

}

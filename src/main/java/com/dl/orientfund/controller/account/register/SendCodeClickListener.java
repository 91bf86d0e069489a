/*
 * Starts the verification-code send: it calls mobilesend, disables the resend button and sets a
 * 60-second countdown. It then schedules a task to tick once a second after a one-second delay.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Timer;

class SendCodeClickListener implements OnClickListener {
	final RegisterCodeActivity activity;

	SendCodeClickListener(RegisterCodeActivity ma) {
		activity = ma;
	}

	@Override
	public void onClick(View v) {
		activity.mobilesend();
		activity.btn_time.setEnabled(false);
		activity.time = 60;
		// Timer and task are created only when null. CountdownHandler resets both to null when
		// time reaches zero.
		if (activity.timer == null) {
			activity.timer = new Timer();
		}
		if (activity.task == null) {
			activity.task = new SendCodeTimerTask(this);
		}
		activity.timer.schedule(activity.task, 1000, 1000);
	}

}

/*
 * Timer task that posts a message with what set to -1 straight to the activity's handler each time
 * the timer runs it.
 */
package com.dl.orientfund.controller.account.login;

import android.os.Message;

import java.util.TimerTask;

class ForgetPasswordCodeTimerTask extends TimerTask {

	@Override
	public void run() {
		Message message = new Message();
		message.what = -1;
		activity.handler.sendMessage(message);
	}


	ForgetPasswordCodeTimerTask(ForgetPasswordCodeActivity activity) {
		super();
		this.activity = activity;
	}


	final ForgetPasswordCodeActivity activity;
}

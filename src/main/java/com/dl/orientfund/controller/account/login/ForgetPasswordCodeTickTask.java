/*
 * Timer task that runs on the timer's thread and only posts a message to the activity's handler,
 * reached through the send listener, leaving UI work to that handler.
 */
package com.dl.orientfund.controller.account.login;

import android.os.Message;

import java.util.TimerTask;

class ForgetPasswordCodeTickTask extends TimerTask {

	@Override
	public void run() {
		Message message = new Message();
		message.what = -1;
		activity.activity.handler.sendMessage(message);
	}


	ForgetPasswordCodeTickTask(ForgetPasswordCodeSendListener sendListener) {
		super();
		this.activity = sendListener;
	}


	final ForgetPasswordCodeSendListener activity;
}

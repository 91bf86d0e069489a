/*
 * A timer task that, on each run, posts a message with what = -1 to the activity's uiHandler. It
 * reaches the activity through the click listener that created it.
 */
package com.dl.orientfund.controller.account.register;

import android.os.Message;

import java.util.TimerTask;

class SendCodeTimerTask extends TimerTask {
	final SendCodeClickListener parent;
	SendCodeTimerTask(SendCodeClickListener ma) {
		parent = ma;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = -1;
		parent.activity.uiHandler.sendMessage(msg);
	}

}

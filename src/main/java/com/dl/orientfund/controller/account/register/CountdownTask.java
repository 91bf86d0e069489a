/*
 * A timer task that, on each run, posts a message with what = -1 to the activity's uiHandler.
 */
package com.dl.orientfund.controller.account.register;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final RegisterCodeActivity activity;

	CountdownTask(RegisterCodeActivity ma) {
		activity = ma;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = -1;
		activity.uiHandler.sendMessage(msg);
	}

}

/*
 * A TimerTask that, on each run, posts a message to the add-bank-card verify activity's
 * countdownHandler. The countdown update itself happens on the handler's thread, not the timer
 * thread.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码倒计时异步刷新
 */
class MyAddBankCardVerifyCountdownTask extends TimerTask {
	final MyAddBankCardVerifyActivity activity;

	/**
	 * 验证码倒计时异步刷新构造方法
	 */
	MyAddBankCardVerifyCountdownTask(MyAddBankCardVerifyActivity bankCardVerifyActivity) {
		this.activity = bankCardVerifyActivity;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		Message message = new Message();
		// The handler does not read what, so -1 carries no meaning in the shown code.
		message.what = -1;
		activity.countdownHandler.sendMessage(message);

	}

}

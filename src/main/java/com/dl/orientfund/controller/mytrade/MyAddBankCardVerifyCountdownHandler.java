/*
 * Runs the verification-code countdown on the activity's thread. Each message lowers the
 * activity's time by one and shows the remaining seconds on the resend button. When time reaches
 * zero it stops and clears the timer and task and enables the button again.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Handler;
import android.os.Message;

/***********************
 * 验证码倒计时Handler
 * 
 */
class MyAddBankCardVerifyCountdownHandler extends Handler {
	final MyAddBankCardVerifyActivity activity;

	/**
	 * 验证码倒计时handler
	 */
	MyAddBankCardVerifyCountdownHandler(MyAddBankCardVerifyActivity bankCardVerifyActivity) {
		this.activity = bankCardVerifyActivity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		activity.time--;
		// Starting from 60, the first tick shows "重新获取(59)". The 60th tick brings time to 0 and
		// restores "获取验证码".
		if (activity.time <= 0) {
			if (activity.timer != null) {
				activity.timer.cancel();
				// Setting timer and task to null lets the next click build fresh ones, because a
				// cancelled Timer cannot schedule again.
				activity.timer = null;
			}
			if (activity.task != null) {
				activity.task.cancel();
				activity.task = null;
			}
			activity.get_verify_again_btn.setText("获取验证码");
			activity.get_verify_again_btn.setEnabled(true);
		} else {
			activity.get_verify_again_btn.setText("重新获取(" + activity.time + ")");
		}

		super.handleMessage(msg);
	}

}

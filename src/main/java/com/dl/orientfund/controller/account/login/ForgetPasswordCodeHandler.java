/*
 * Counts down the resend-code button on the handler's thread: each message lowers the activity's
 * shared time, relabels the button, and at zero stops the shared timer and task and re-enables the
 * button.
 */
package com.dl.orientfund.controller.account.login;

import android.os.Handler;
import android.os.Message;

class ForgetPasswordCodeHandler extends Handler {

	// 接收到消息后处理
	@Override
	public void handleMessage(Message msg) {
		// msg.what is not read, so any message counts as one tick.
		activity.time--;
		if (activity.time <= 0) {
			// A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled and the
			// send listener builds new ones on the next tap.
			if (activity.timer != null) { // 计数到0时关闭定时器
				activity.timer.cancel();
				activity.timer = null; // 将各个资源至空
			}
			if (activity.task != null) {
				activity.task.cancel();
				activity.task = null;
			}
			activity.btn_time.setText("获取验证码");
			activity.btn_time.setEnabled(true);
		} else {
			activity.btn_time.setText("重新获取(" + activity.time + ")");
		}
		super.handleMessage(msg);
	}

	ForgetPasswordCodeHandler(ForgetPasswordCodeActivity activity) {
		super();
		this.activity = activity;
	}

	final ForgetPasswordCodeActivity activity;
}

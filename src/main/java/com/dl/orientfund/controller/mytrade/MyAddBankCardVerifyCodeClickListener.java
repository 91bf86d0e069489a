/*
 * Starts a 60-second resend countdown for the verification code. A click requests fresh signature
 * data and disables the resend button. It then creates the activity's shared timer and task if
 * they are null and schedules ticks every second. MyAddBankCardVerifyCountdownHandler turns each
 * tick into a text update and clears timer and task at zero.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import java.util.Timer;

/***********************
 * 获取验证码点击事件
 * 
 */
class MyAddBankCardVerifyCodeClickListener implements View.OnClickListener {
	final MyAddBankCardVerifyActivity activity;

    /**
     * 
     * @param myAddBankCardVerifyActivity 外部类实例对象
     */
	MyAddBankCardVerifyCodeClickListener(MyAddBankCardVerifyActivity myAddBankCardVerifyActivity) {
		this.activity = myAddBankCardVerifyActivity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The request goes out before the button is disabled and the countdown begins.
		activity.requestValidatesignature();// 重新获取校验数据
		activity.get_verify_again_btn.setEnabled(false);
		//设置倒计时
		activity.time = 60;
		// 定时器
		if (activity.timer == null) {
			activity.timer = new Timer();
		}
		// TimerTask
		if (activity.task == null) {
			activity.task = new MyAddBankCardVerifyResendTask(this);
		}
		// The first tick comes after 1000 ms and then every 1000 ms. Each tick sends a message to
		// the activity's countdownHandler.
		activity.timer.schedule(activity.task, 1000, 1000); // 1s后启动任务，每1s执行一次

	}

}

/*
 * Starts a code request and its countdown: asks the activity to send the code, disables the
 * button, resets the shared time to 60 and schedules the shared task on the shared timer.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Timer;

class ForgetPasswordCodeSendListener implements OnClickListener {

	@Override
	public void onClick(View v) {
		activity.mobilesend();
		activity.btn_time.setEnabled(false);
		activity.time = 60;
		if (activity.timer == null) {
			activity.timer = new Timer();
		}
		if(activity.task == null){
			activity.task = new ForgetPasswordCodeTickTask(this);
		}
		// The first tick comes after 1000 ms and then one every 1000 ms, so 60 ticks bring the
		// counter to zero after about a minute.
		activity.timer.schedule(activity.task, 1000, 1000); // 1s后启动任务，每1s执行一次


	}

	ForgetPasswordCodeSendListener(ForgetPasswordCodeActivity activity) {
		super();
		this.activity = activity;
	}


	final ForgetPasswordCodeActivity activity;
}

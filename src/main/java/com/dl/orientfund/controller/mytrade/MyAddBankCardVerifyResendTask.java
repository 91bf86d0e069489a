/*
 * A TimerTask scheduled by MyAddBankCardVerifyCodeClickListener. Each run sends one countdown
 * message to the verify activity's countdownHandler.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Message;

import java.util.TimerTask;

/***********************
 * 重发定时任务
 * 
 */
class MyAddBankCardVerifyResendTask extends TimerTask {
	final MyAddBankCardVerifyCodeClickListener clickListener;

    /**
     * 
     * @param myAddBankCardVerifyCodeClickListener 外部类实例对象
     */
	MyAddBankCardVerifyResendTask(MyAddBankCardVerifyCodeClickListener myAddBankCardVerifyCodeClickListener) {
		this.clickListener = myAddBankCardVerifyCodeClickListener;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		Message message = new Message();
		message.what = -1;
		// The activity is reached through the click listener's field. Each message lowers the
		// countdown by one second in the handler.
		clickListener.activity.countdownHandler.sendMessage(message);

	}

}

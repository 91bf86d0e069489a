/*
 * A TimerTask that opens the soft keyboard for the delete-bank-card password field. It gets the
 * InputMethodManager from the field's own context and asks it to show input for that field.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 自动弹出软键盘任务
 * 
 */
class DeleteBankCardShowKeyboardTask extends TimerTask {
	final DeleteBankCardActivity activity;

    /**
     * 
     * @param deleteBankCardActivity 外部类实例
     */
	DeleteBankCardShowKeyboardTask(DeleteBankCardActivity deleteBankCardActivity) {
		this.activity = deleteBankCardActivity;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.password_edit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 requests the keyboard without the implicit-only or forced options.
		inputMethodManager.showSoftInput(activity.password_edit, 0);
	}

}

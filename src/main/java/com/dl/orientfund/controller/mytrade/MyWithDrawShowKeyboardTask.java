/*
 * Timer task that asks the input method manager to show the soft keyboard for the withdrawal
 * password field.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class MyWithDrawShowKeyboardTask extends TimerTask {

	final MyWithDrawActivity activity;
	
	MyWithDrawShowKeyboardTask(MyWithDrawActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Executes on the Timer's thread; flag 0 asks for the keyboard without the implicit or
		// forced options.
		InputMethodManager inputManager = (InputMethodManager) activity.password_edit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.password_edit, 0);
	}

}

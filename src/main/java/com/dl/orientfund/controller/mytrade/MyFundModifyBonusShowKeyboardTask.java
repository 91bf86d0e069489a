/*
 * Timer task that asks the input method manager to show the soft keyboard for the bonus-change
 * password field.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class MyFundModifyBonusShowKeyboardTask extends TimerTask {

	final MyFundModifyBonusActivity activity;
	
	MyFundModifyBonusShowKeyboardTask(MyFundModifyBonusActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Runs on the Timer's thread; the manager comes from the edit field's own context, and
		// flag 0 requests neither implicit nor forced showing.
		InputMethodManager inputManager = (InputMethodManager) activity.password_edit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.password_edit, 0);
	}

}

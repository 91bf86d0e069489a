/*
 * Timer task that asks the input method service to show the soft keyboard for the activity's
 * password_edit field. It runs on the Timer's own thread, and password_edit must already be set
 * when it fires.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class KeyboardShowTask extends TimerTask {
	final BankModifyBonusActivity activity;

	KeyboardShowTask(BankModifyBonusActivity activity){
		this.activity = activity;
	}
	@Override
	public void run()
	{
		InputMethodManager m = (InputMethodManager) activity.password_edit.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(activity.password_edit, 0);

	}
}

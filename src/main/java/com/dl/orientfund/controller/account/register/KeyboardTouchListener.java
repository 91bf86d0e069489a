/*
 * Touch listener for the identity-number field. It hides the system soft keyboard and clears focus
 * from the bank card, name and phone fields. It then shows the activity's custom keyboard for the
 * selected identity type and focuses the field; any exception is caught and ignored.
 */
package com.dl.orientfund.controller.account.register;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 证件号码输入框的触摸监听器，隐藏系统键盘并显示自定义键盘
 */
class KeyboardTouchListener implements View.OnTouchListener
{
	final RegisterActivity activity;
	
	KeyboardTouchListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		try {
			activity.inputManager.hideSoftInputFromWindow(activity.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			activity.etBankCardNum.clearFocus();
			activity.etName.clearFocus();
			activity.etPhone.clearFocus();
			activity.keyBoard.showKeyBoard(activity.etIdentifyNum, activity.selectedIdentifyNo, activity);
			activity.etIdentifyNum.requestFocus();
		} 
		catch (Exception e) { 
		}
		// Returning false leaves the touch unconsumed, so the field still gets its normal touch
		// handling.
		return false;
	}
}

/*
 * Every message sent to this handler, whatever its what value, calls gotoNextActivity before
 * default handling.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Handler;
import android.os.Message;

class BankTradBuyDetailNextHandler extends Handler {

	final BankTradBuyDetailAcitivity activity;

	BankTradBuyDetailNextHandler(BankTradBuyDetailAcitivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.gotoNextActivity();
		super.handleMessage(msg);
	}
}

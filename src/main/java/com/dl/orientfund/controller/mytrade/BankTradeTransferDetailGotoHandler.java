/*
 * A Handler that moves the transfer detail page to its next screen. Any message it receives calls
 * gotoNextActivity on the activity.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Handler;
import android.os.Message;

/**
 * 下一步
 */
class BankTradeTransferDetailGotoHandler extends Handler {
	final BankTradeTransferDetailActivity activity;

	BankTradeTransferDetailGotoHandler(BankTradeTransferDetailActivity bankTradeTransferDetailActivity) {
		this.activity = bankTradeTransferDetailActivity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		// The message's what and data are not read, so every message sent here triggers the move.
		activity.gotoNextActivity();
		super.handleMessage(msg);
	}

}

/*
 * Handler tied to one BankTradeRecordActivity1. A message whose arg1 is 1001 calls the activity's
 * onRefreshComplete(). Every message, matched or not, is then passed on to the base Handler.
 */
package com.dl.orientfund.controller.assets.record;

import android.os.Handler;
import android.os.Message;

/**刷新成功**/
class BankTradeRecordActivity1MessageHandler extends Handler {

	final BankTradeRecordActivity1 activity;

	BankTradeRecordActivity1MessageHandler(
			BankTradeRecordActivity1 activity2) {
		this.activity = activity2;

	}

	@Override
	public void handleMessage(Message message) {
		switch (message.arg1) {
		case 1001:
			this.activity.onRefreshComplete();
			break;
		}
		super.handleMessage(message);
	}

}

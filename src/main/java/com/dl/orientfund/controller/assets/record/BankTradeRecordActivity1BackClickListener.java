/*
 * Click listener that closes the BankTradeRecordActivity1 passed to its constructor by calling
 * finish() on it when the view is clicked.
 */
package com.dl.orientfund.controller.assets.record;

import android.view.View;

/**交易记录返回按钮事件**/
class BankTradeRecordActivity1BackClickListener implements android.view.View.OnClickListener {

	final BankTradeRecordActivity1 activity;

	BankTradeRecordActivity1BackClickListener(
			BankTradeRecordActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}

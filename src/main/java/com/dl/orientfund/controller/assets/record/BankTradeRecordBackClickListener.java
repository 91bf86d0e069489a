/*
 * Click listener that finishes the BankTradeRecordActivity passed to its constructor when the
 * clicked view is tapped.
 */
package com.dl.orientfund.controller.assets.record;

import android.view.View;

/**交易记录返回按钮事件**/
class BankTradeRecordBackClickListener implements android.view.View.OnClickListener {

	final BankTradeRecordActivity activity;

	BankTradeRecordBackClickListener(BankTradeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}

/*
 * Runs the transfer list filter when the keyboard's search, done or go action fires on the search
 * field, closing the keyboard first, and returns false so the action is not consumed.
 */
package com.dl.orientfund.controller.funds.trade;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dl.orientfund.utils.CommonUtils;

/**
 * 监听软键盘输入
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final FundTradeTransferListActivity activity;

	SearchEditorActionListener(FundTradeTransferListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
			CommonUtils.closeKeyboard(activity.query_edits_earchArea);
			activity.reFreshListView(activity.typeSelected,
					activity.editValue);
		}
		return false;
	}
}

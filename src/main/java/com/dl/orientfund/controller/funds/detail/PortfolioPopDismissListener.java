/*
 * Dismiss callback for the activity's popup that takes no action; it only holds the activity
 * reference.
 */
package com.dl.orientfund.controller.funds.detail;

import android.widget.PopupWindow;

/**
 * 关闭pop事件
 */
class PortfolioPopDismissListener implements PopupWindow.OnDismissListener {
	final FundsPortfolioActivity activity;

	PortfolioPopDismissListener(FundsPortfolioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
	}
}

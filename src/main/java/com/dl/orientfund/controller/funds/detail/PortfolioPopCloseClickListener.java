/*
 * Dismisses the activity's popup window when clicked; if myPopWindow is null, the click does
 * nothing.
 */
package com.dl.orientfund.controller.funds.detail;

import android.view.View;

/**
 * 关闭事件
 */
class PortfolioPopCloseClickListener implements View.OnClickListener {
	final FundsPortfolioActivity activity;

	PortfolioPopCloseClickListener(FundsPortfolioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.myPopWindow != null) {
			activity.myPopWindow.dismiss();
		}
	}
}

/*
 * Closes the channel popup on the bonus-change screen; if the popup is null the click has no
 * effect.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class MyFundModifyBonusDismissClickListener implements View.OnClickListener {

	final MyFundModifyBonusActivity activity;

	MyFundModifyBonusDismissClickListener(MyFundModifyBonusActivity activity) {
		this.activity = activity;
	}

	// 对此点击事件进行处理
	@Override
	public void onClick(View v) {
		if (activity.myChannelPopupWindow != null) {
			activity.myChannelPopupWindow.dismiss();
		}
	}
}

/*
 * Confirms the channel picked in the bonus-change popup. It closes the popup, copies the
 * scroll-recorded firstChannelItem into selectedChannelItem and applies it through selectChannel.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class MyFundModifyBonusChannelConfirmClickListener implements
		View.OnClickListener {

	final MyFundModifyBonusActivity activity;

	MyFundModifyBonusChannelConfirmClickListener(
			MyFundModifyBonusActivity activity) {
		this.activity = activity;
	}

	// 对此点击事件进行处理
	@Override
	public void onClick(View v) {
		if (activity.myChannelPopupWindow != null) {
			activity.myChannelPopupWindow.dismiss();
		}
		activity.selectedChannelItem = activity.firstChannelItem;
		activity.selectChannel(activity.selectedChannelItem);

	}

}

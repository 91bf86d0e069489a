/*
 * Confirms the withdrawal channel popup. The scroll-recorded row becomes selectedChannelItem. The
 * row one past the last card opens MyAddBankCardActivity with request code 7, and any other row
 * becomes selectedChannel and is shown.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Intent;
import android.view.View;

class MyWithDrawChannelConfirmClickListener implements View.OnClickListener {

	final MyWithDrawActivity activity;

	MyWithDrawChannelConfirmClickListener(MyWithDrawActivity activity) {
		this.activity = activity;
	}


	// 对此点击事件进行处理
	@Override
	public void onClick(View v) {
		if (activity.channelPopupWindow != null) {
			activity.channelPopupWindow.dismiss();
		}

		if (activity.channelPopupWindow != null) {
			activity.channelPopupWindow.dismiss();
		}

		activity.selectedChannelItem = activity.firstChannelItem;

		// E.g. with two cards, rows 0 and 1 select a card and row 2 is the add-card row.
		if (activity.selectedChannelItem == activity.channelList.size()) {
			// 如果选择了添加银行卡
			Intent intent = new Intent(activity, MyAddBankCardActivity.class);
			intent.putExtra("fromWithDrawHpToAddBankCard", true);
			activity.startActivityForResult(intent, 7);
		} else {
			// 选择了银行卡xxxx xxxx xxxx xxxx
			activity.selectedChannel = activity.channelList.get(activity.selectedChannelItem);
			activity.showSelectedChannel();
		}

	}

}

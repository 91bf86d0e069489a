/*
 * Handles confirm in the bank-card popup of the buy screen. A position inside channelList selects
 * that card, then re-requests trade limits and, if the fee view was clicked, fees. The position
 * one past the end is the add-card row, which opens MyAddBankCardActivity for a result.
 */
package com.dl.orientfund.controller.mytrade;

import android.content.Intent;
import android.view.View;

import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.CommonUtils;

import java.util.List;

/**
 * 选择银行卡支付方式时点击确定的处理逻辑
 * 
 */
class MyFundBuyChannelConfirmClickListener implements View.OnClickListener {

	final MyFundBuyAcitivity2 activity;
	private final List channelList;

	MyFundBuyChannelConfirmClickListener(MyFundBuyAcitivity2 activity,
			List channelList) {
		this.activity = activity;
		this.channelList = channelList;
	}

	// 对此点击事件进行处理
	@Override
	public void onClick(View v) {
		// Rows run 0 to size-1 for cards, then one add-card row; e.g. with 3 cards, positions 0-2
		// are cards and 3 adds a card.
		if (activity.firstChannelItem != channelList.size()) {
			String banlance = CommonUtils
					.parsedoc2Last(((Channel) channelList
							.get(activity.firstChannelItem)).getCashBalance());

			// A card whose formatted balance equals 0.00 is ignored: the popup stays open and the
			// selection does not change.
			if (!CommonUtils.addCommaToMoney(banlance).equals("0.00")) {
				if (activity.myChannelPopupWindow != null) {
					activity.myChannelPopupWindow.dismiss();
				}

				activity.selectedChannelItem = activity.firstChannelItem;
				activity.selectedChannel = (Channel) channelList
						.get(activity.selectedChannelItem);
				String account = activity.selectedChannel.getBankacco();
				// Null accounts and accounts of four characters or fewer are shown without passing
				// through spitStr.
				if (account != null && account.length() > 4) {
					account = CommonUtils.spitStr(account, 4);
				}
				activity.belong_channel_tv.setText(activity.selectedChannel
						.getBankname() + " " + account);
				activity.setMiddleText(activity.charge_method_tv.getText()
						.toString());

				// 重新请求金额限制
				activity.requestTradeLimit(activity.businflagSelected,
						activity.oAccount);

				// 重新请求手续费
				if (activity.fee_tvClicked) {
					// Fees are queried again only when fee_tvClicked is set, so a fee already
					// shown follows the new card.
					activity.getTradefarequeryData();
				}
			}
		} else if (activity.firstChannelItem == channelList.size()) {
			if (activity.myChannelPopupWindow != null) {
				activity.myChannelPopupWindow.dismiss();
			}

			// 添加银行卡
			Intent intent = new Intent(activity, MyAddBankCardActivity.class);
			intent.putExtra("fromWithDrawHpToAddBankCard", true);
			// The result returns to the activity under request code 7.
			activity.startActivityForResult(intent, 7);

		}
	}
}

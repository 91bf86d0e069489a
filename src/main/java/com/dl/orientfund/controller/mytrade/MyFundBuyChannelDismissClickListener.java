/*
 * Closes the buy screen's bank-card popup and then hides the soft keyboard; both steps are skipped
 * when the popup is null.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

/**
 * 选择银行卡支付方式时点击收起的处理逻辑
 * 
 */
class MyFundBuyChannelDismissClickListener implements View.OnClickListener {

	final MyFundBuyAcitivity2 activity;

	MyFundBuyChannelDismissClickListener(MyFundBuyAcitivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.myChannelPopupWindow != null) {
			activity.myChannelPopupWindow.dismiss();
			CommonUtils.hideSystemKeyBoard(activity);
		}
	}
}

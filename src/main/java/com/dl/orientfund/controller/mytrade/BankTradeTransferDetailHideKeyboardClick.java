/*
 * Closes the transfer detail page's fund list popup and then hides the soft keyboard. Both steps
 * run only when myFundPopupWindow is set, so a click before the popup exists leaves the keyboard
 * as it is.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

/***********************
 * 点击事件：基金列表关闭
 * 
 */
class BankTradeTransferDetailHideKeyboardClick implements View.OnClickListener {
	final BankTradeTransferDetailActivity activity;

    /**
     * 
     * @param bankTradeTransferDetailActivity 外部类实例对象
     */
	BankTradeTransferDetailHideKeyboardClick(BankTradeTransferDetailActivity bankTradeTransferDetailActivity) {
		this.activity = bankTradeTransferDetailActivity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(activity.myFundPopupWindow != null){
			activity.myFundPopupWindow.dismiss();
			CommonUtils.hideSystemKeyBoard(activity);
		}
	}
}

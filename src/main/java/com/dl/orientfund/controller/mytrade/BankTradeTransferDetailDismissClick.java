/*
 * Closes the transfer detail page's fund list popup when the bound view is clicked. It does
 * nothing while myFundPopupWindow is null.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/***********************
 * 基金列表关闭
 * 
 */
class BankTradeTransferDetailDismissClick implements View.OnClickListener {
	final BankTradeTransferDetailActivity activity;

    /**
     * 
     * @param activity 外部类实例对象
     */
	BankTradeTransferDetailDismissClick(BankTradeTransferDetailActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(activity.myFundPopupWindow != null){
			activity.myFundPopupWindow.dismiss();
		}
	}
}

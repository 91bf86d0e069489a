/*
 * Closes the fund-picker popup on the purchase detail screen; if the popup was never created, the
 * click does nothing.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class BankTradBuyDetailDismissClickListener implements View.OnClickListener {

	final BankTradBuyDetailAcitivity activity;
	
	BankTradBuyDetailDismissClickListener(BankTradBuyDetailAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.myFundPopupWindow != null) {
			activity.myFundPopupWindow.dismiss();
		}
	}

}

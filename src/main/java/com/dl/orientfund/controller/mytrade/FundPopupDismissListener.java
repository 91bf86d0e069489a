/*
 * Click handler that closes the activity's myFundPopupWindow when one exists; when the field is
 * null the click does nothing.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class FundPopupDismissListener implements View.OnClickListener {
	final BankTradeSaleActivity activity;

	FundPopupDismissListener(BankTradeSaleActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.myFundPopupWindow != null) {
			activity.myFundPopupWindow.dismiss();
		}
	}
}

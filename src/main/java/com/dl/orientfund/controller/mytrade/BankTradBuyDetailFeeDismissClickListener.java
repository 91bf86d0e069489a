/*
 * Closes the fee-method popup on the purchase detail screen; when the popup is null the click has
 * no effect.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class BankTradBuyDetailFeeDismissClickListener implements View.OnClickListener {

	final BankTradBuyDetailAcitivity activity;
	
	BankTradBuyDetailFeeDismissClickListener(BankTradBuyDetailAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.shoufeiPopupWindow != null) {
			activity.shoufeiPopupWindow.dismiss();
		}
	}

}

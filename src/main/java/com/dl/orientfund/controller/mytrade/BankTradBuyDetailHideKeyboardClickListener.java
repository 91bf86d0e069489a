/*
 * Closes the fund-picker popup on the purchase detail screen and then hides the soft keyboard.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class BankTradBuyDetailHideKeyboardClickListener implements
		View.OnClickListener {

	final BankTradBuyDetailAcitivity activity;
	
	BankTradBuyDetailHideKeyboardClickListener(BankTradBuyDetailAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.myFundPopupWindow != null) {
			activity.myFundPopupWindow.dismiss();
			// The keyboard is hidden only if the popup exists; with a null popup the click does
			// nothing.
			CommonUtils.hideSystemKeyBoard(activity);
		}
	}
}

/*
 * Closes the fee-method popup on the purchase detail screen and then hides the soft keyboard.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class BankTradBuyDetailFeeHideKeyboardClickListener implements
		View.OnClickListener {

	final BankTradBuyDetailAcitivity activity;
	
	BankTradBuyDetailFeeHideKeyboardClickListener(BankTradBuyDetailAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.shoufeiPopupWindow != null) {
			activity.shoufeiPopupWindow.dismiss();
			// The keyboard is hidden only when the popup exists; with a null popup neither step
			// runs.
			CommonUtils.hideSystemKeyBoard(activity);
		}
	}
}

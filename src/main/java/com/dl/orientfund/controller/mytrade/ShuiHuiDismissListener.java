/*
 * Click handler that closes the activity's shuiHuiPopupWindow when one exists; when the field is
 * null the click does nothing.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class ShuiHuiDismissListener implements View.OnClickListener {

	final BankTradeSaleActivity activity;

	ShuiHuiDismissListener(BankTradeSaleActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.shuiHuiPopupWindow != null) {
			activity.shuiHuiPopupWindow.dismiss();
		}
	}
}

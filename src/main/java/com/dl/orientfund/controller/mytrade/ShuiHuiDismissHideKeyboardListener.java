/*
 * Click handler that closes shuiHuiPopupWindow and then hides the soft keyboard; when no popup
 * exists, neither step runs.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class ShuiHuiDismissHideKeyboardListener implements View.OnClickListener {

	final BankTradeSaleActivity activity;

	ShuiHuiDismissHideKeyboardListener(BankTradeSaleActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.shuiHuiPopupWindow != null) {
			activity.shuiHuiPopupWindow.dismiss();
			CommonUtils.hideSystemKeyBoard(activity);
		}
	}
}

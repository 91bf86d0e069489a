/*
 * Closes the bonus-change channel popup and then hides the soft keyboard.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class MyFundModifyBonusHideKeyboardClickListener implements
		View.OnClickListener {

	final MyFundModifyBonusActivity activity;

	MyFundModifyBonusHideKeyboardClickListener(
			MyFundModifyBonusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.myChannelPopupWindow != null) {
			activity.myChannelPopupWindow.dismiss();
			// The keyboard is hidden only when the popup exists.
			CommonUtils.hideSystemKeyBoard(activity);
		}
	}

}

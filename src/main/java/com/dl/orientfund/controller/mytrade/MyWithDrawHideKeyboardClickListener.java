/*
 * Closes the withdrawal channel popup and then hides the soft keyboard.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

class MyWithDrawHideKeyboardClickListener implements View.OnClickListener {

	final MyWithDrawActivity activity;

	MyWithDrawHideKeyboardClickListener(MyWithDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.channelPopupWindow != null) {
			activity.channelPopupWindow.dismiss();
			// The keyboard is hidden only when the popup is non-null.
			CommonUtils.hideSystemKeyBoard(activity);
		}
	}

}

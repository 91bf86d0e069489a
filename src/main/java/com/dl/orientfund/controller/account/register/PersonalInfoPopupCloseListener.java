/*
 * A click listener that dismisses the popup window passed to its constructor. When that popup is
 * null, a click does nothing.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class PersonalInfoPopupCloseListener implements OnClickListener {

	final RegisterAddPersonalInfoActivity activity;
	private final PopupWindow popWindow;

	PersonalInfoPopupCloseListener(RegisterAddPersonalInfoActivity ma,final PopupWindow popWindow) {
		activity = ma;
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(View v) {
		if (popWindow != null) {
			popWindow.dismiss();
		}
	}
}

/*
 * A cancel-button listener that dismisses the popup window given at construction. When that window
 * is null, a click does nothing.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class PopupCancelListener implements OnClickListener {

	final RegisterAddPersonalInfoActivity activity;
	private final PopupWindow popWindow;

	PopupCancelListener(RegisterAddPersonalInfoActivity ma,final PopupWindow popWindow) {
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

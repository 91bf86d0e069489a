/*
 * Dismiss callback for the withdrawal popup; its empty body means dismissal does nothing more.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.PopupWindow;

class MyWithDrawPopupDismissListener implements PopupWindow.OnDismissListener {

	final MyWithDrawActivity activity;

	MyWithDrawPopupDismissListener(MyWithDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
	}

}

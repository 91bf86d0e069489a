/*
 * Dismiss callback for the bonus-change popup; onDismiss is empty, so closing the popup triggers
 * no further work.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.PopupWindow;

class MyFundModifyBonusPopupDismissListener implements
		PopupWindow.OnDismissListener {
	
	final MyFundModifyBonusActivity activity;
	
	MyFundModifyBonusPopupDismissListener(MyFundModifyBonusActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
	}

}

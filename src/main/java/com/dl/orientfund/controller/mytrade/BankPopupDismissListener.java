/*
 * Click handler that closes the activity's myBankPopupWindow when one exists; when the field is
 * null the click does nothing.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class BankPopupDismissListener implements View.OnClickListener {
	final BankTradeQuotaActivity activity;

	BankPopupDismissListener(BankTradeQuotaActivity activity){
			this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.myBankPopupWindow != null) {
			activity.myBankPopupWindow.dismiss();
		}
	}
}

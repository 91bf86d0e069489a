/*
 * Confirms the fee method chosen in its popup by closing the popup, adopting the scroll-recorded
 * row as selectedshoufeiItem and showing its text in pay_method_tv.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class BankTradBuyDetailFeeSelectClickListener implements View.OnClickListener {

	final BankTradBuyDetailAcitivity activity;
	
	BankTradBuyDetailFeeSelectClickListener(BankTradBuyDetailAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.shoufeiPopupWindow != null) {
			activity.shoufeiPopupWindow.dismiss();
		}

		// A null or empty list skips the update and keeps the earlier selection.
		if (activity.shoufeiList != null && activity.shoufeiList.size() > 0) {
			activity.selectedshoufeiItem = activity.firstshoufeiItem;
			activity.pay_method_tv
					.setText(activity.shoufeiList
							.get(activity.selectedshoufeiItem));
		}
	}

}

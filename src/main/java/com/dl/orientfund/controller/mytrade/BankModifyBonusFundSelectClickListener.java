/*
 * Confirms the fund picked in the bonus-change popup. It closes the popup, takes the row the
 * scroll listener last recorded as the selection, and shows that fund's name and its current and
 * alternative dividend modes.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.model.Assets;

class BankModifyBonusFundSelectClickListener implements
		View.OnClickListener {

	final BankModifyBonusActivity activity;
	
	BankModifyBonusFundSelectClickListener(BankModifyBonusActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.myFundPopupWindow != null) {
			activity.myFundPopupWindow.dismiss();
		}

		// fundList and assetList are read at the same index, so they must stay aligned; a null or
		// empty fundList leaves the old selection in place.
		if (activity.fundList != null && activity.fundList.size() > 0) {
			activity.selectedFundInfoItem = activity.firstFundInfoItem;
			activity.fund_name_tv
					.setText((CharSequence) activity.fundList
							.get(activity.selectedFundInfoItem));

			activity.assets = ((Assets) activity.assetList
					.get(activity.selectedFundInfoItem));

			// Melonmethod "1" shows cash dividend as current and reinvestment as the switch
			// target, "0" the reverse; any other value leaves both labels unchanged.
			if ("1".equals(activity.assets.getMelonmethod())) {
				// 现金分红
				activity.bonus_tv.setText("现金分红");
				activity.change_bonus_tv.setText("红利再投");
			} else if ("0".equals(activity.assets.getMelonmethod())) {
				// 红利再投
				activity.bonus_tv.setText("红利再投");
				activity.change_bonus_tv.setText("现金分红");
			}
		}

	}

}

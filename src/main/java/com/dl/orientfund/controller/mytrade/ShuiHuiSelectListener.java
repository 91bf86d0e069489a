/*
 * Confirm handler that dismisses the popup and then takes firstshuiHuiItem, the row scrolled to
 * the top, as the chosen way.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class ShuiHuiSelectListener implements View.OnClickListener{
	final BankTradeSaleActivity activity;

	ShuiHuiSelectListener(BankTradeSaleActivity activity){
			this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.shuiHuiPopupWindow != null) {
			// 关闭popupwindow
			activity.shuiHuiPopupWindow.dismiss();
		}
		
		// With a null or empty list only the dismissal happens; index 0 also shows the expected
		// start date, and any other index clears that text.
		if(activity.shuihuiList != null && activity.shuihuiList.size()>0){
			activity.selectedshuiHuiItem = activity.firstshuiHuiItem;
			// 显示选中的方式
			activity.charge_method_tv.setText(activity.shuihuiList.get(activity.selectedshuiHuiItem));
			if(activity.selectedshuiHuiItem == 0){
				activity.workdate_tv.setText("预计"+activity.workdate+"起享金帐簿收益");
			} else {
				activity.workdate_tv.setText("");
			}			
		}
		
	}
}

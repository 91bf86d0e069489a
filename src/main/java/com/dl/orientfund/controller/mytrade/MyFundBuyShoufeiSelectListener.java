/*
 * Applies the fee option picked in the purchase page's popup. It closes the popup and shows the
 * entry at the activity's firstshoufeiItem in pay_method_tv.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/***********************
 * 选中手续费
 * 
 */
class MyFundBuyShoufeiSelectListener implements View.OnClickListener {
	final MyFundBuyAcitivity activity;

    /**
     * 
     * @param acitivity 外部实例
     */
	MyFundBuyShoufeiSelectListener(MyFundBuyAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onClick(View v) {
		if(activity.shoufeiPopupWindow != null){
			activity.shoufeiPopupWindow.dismiss();
		}
		//列表为空时不处理
		if (activity.shoufeiList == null || activity.shoufeiList.size() <= 0) {
			return;
		}
		// The chosen entry is the recorded first visible row. For example, with 1 recorded,
		// shoufeiList entry 1 is shown.
		activity.selectedshoufeiItem = activity.firstshoufeiItem;
		activity.pay_method_tv.setText(activity.shoufeiList.get(activity.selectedshoufeiItem));
	}
}

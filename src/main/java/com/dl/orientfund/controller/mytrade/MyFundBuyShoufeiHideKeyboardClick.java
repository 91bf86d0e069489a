/*
 * Closes the purchase page's fee popup and then hides the soft keyboard. Both steps are skipped
 * while shoufeiPopupWindow is null.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

/***********************
 * 手续费对话框点击事件
 * 
 */
class MyFundBuyShoufeiHideKeyboardClick implements View.OnClickListener {
	final MyFundBuyAcitivity activity;

    /**
     * 
     * @param acitivity 外部类实例
     */
	MyFundBuyShoufeiHideKeyboardClick(MyFundBuyAcitivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onClick(View v) {
		if(activity.shoufeiPopupWindow != null){
			activity.shoufeiPopupWindow.dismiss();
			CommonUtils.hideSystemKeyBoard(activity);
		}
	}
}

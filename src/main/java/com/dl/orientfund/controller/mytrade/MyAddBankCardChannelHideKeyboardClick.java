/*
 * Closes the add-bank-card page's channel popup and then hides the soft keyboard. Both steps are
 * skipped while myChannelPopupWindow is null.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

import com.dl.orientfund.utils.CommonUtils;

/***********************
 * 渠道对话框点击事件
 * 
 */
class MyAddBankCardChannelHideKeyboardClick implements View.OnClickListener {
	final MyAddBankCardActivity activity;

    /**
     * 
     * @param myAddBankCardActivity 外部类实例对象
     */
	MyAddBankCardChannelHideKeyboardClick(MyAddBankCardActivity myAddBankCardActivity) {
		this.activity = myAddBankCardActivity;
	}

	@Override
	public void onClick(View v) {
		if(activity.myChannelPopupWindow != null){
			activity.myChannelPopupWindow.dismiss();
			CommonUtils.hideSystemKeyBoard(activity);
		}
	}
}

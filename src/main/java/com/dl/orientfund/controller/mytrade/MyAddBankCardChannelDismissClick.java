/*
 * Closes the add-bank-card page's channel popup when the bound view is clicked. It does nothing
 * while myChannelPopupWindow is null.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/***********************
 * 渠道对话框关闭事件
 * 
 */
class MyAddBankCardChannelDismissClick implements View.OnClickListener {
	final MyAddBankCardActivity activity;

    /**
     * 
     * @param myAddBankCardActivity 外部类实例对象
     */
	MyAddBankCardChannelDismissClick(MyAddBankCardActivity myAddBankCardActivity) {
		this.activity = myAddBankCardActivity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(activity.myChannelPopupWindow != null){
			activity.myChannelPopupWindow.dismiss();
		}
	}
}

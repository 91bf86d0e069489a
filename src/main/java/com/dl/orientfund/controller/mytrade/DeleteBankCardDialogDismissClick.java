/*
 * Closes the delete-bank-card dialog on click. There is no null check, so the activity's dialog
 * must already exist when this listener fires.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/**
 * 对话框关闭事件
 * 
 */
class DeleteBankCardDialogDismissClick implements View.OnClickListener {
	final DeleteBankCardActivity activity;

    /**
     * 
     * @param deleteBankCardActivity 外部类实例对象
     */
	DeleteBankCardDialogDismissClick(DeleteBankCardActivity deleteBankCardActivity) {
		this.activity = deleteBankCardActivity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}

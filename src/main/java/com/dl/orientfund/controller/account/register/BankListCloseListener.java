/*
 * Click listener for the bank-list popup's close button: each click dismisses the popup passed to
 * the constructor, and does nothing when that popup is null.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 银行列表popupwindow的关闭按钮监听器
 */
class BankListCloseListener implements View.OnClickListener
{
	final RegisterActivity activity;
	
	private final PopupWindow popBankList;

	BankListCloseListener(RegisterActivity activity, PopupWindow popBankList)
	{
		this.activity = activity;
		this.popBankList = popBankList;
	}

	@Override
	public void onClick(View v)
	{
		if(popBankList != null)
		{
			popBankList.dismiss();
		}
	}

}

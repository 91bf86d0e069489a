/*
 * Confirm-button listener for the identity-type popup. It closes the popup and takes the row after
 * the first visible one, which PopListScrollListener records. It then copies that entry's type and
 * number code from AppConstants into the activity, its label and its hint.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.widget.PopupWindow;

import com.dl.orientfund.base.AppConstants;

/**
 * 证件类型选择popupwindow的确定按钮监听器
 */
class IdentifyTypeSelectListener implements View.OnClickListener
{
 	final RegisterActivity activity;
 	
	private final PopupWindow popWindow;

	IdentifyTypeSelectListener(RegisterActivity activity, PopupWindow popWindow)
	{
		this.activity = activity;
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(View v) 
	{
		if(popWindow != null)
		{
			popWindow.dismiss();
		}
		// The chosen index is one past the first visible row; for example, firstVisibleItem 0
		// picks entry 1 of both arrays.
		activity.selectBankItem = activity.firstVisibleItem + 1;
		
		if(popWindow != null)
		{
			popWindow.dismiss();
		}
		activity.selectedIdentifyType = AppConstants.identifyType[activity.selectBankItem];
		activity.selectedIdentifyNo = AppConstants.identifyNo[activity.selectBankItem];
		activity.tvIdentify.setText(activity.selectedIdentifyType);
		activity.etIdentifyNum.setHint("请输入" + activity.selectedIdentifyType);
	}

}

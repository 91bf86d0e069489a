/*
 * Click listener whose every click dismisses the popup passed in at construction, skipping the
 * call when that popup is null.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点击后关闭popupwindow的监听器
 */
class PopupDismissListener implements View.OnClickListener
{
 	final RegisterActivity activity;

	private final PopupWindow popWindow;

	PopupDismissListener(RegisterActivity activity, PopupWindow popWindow)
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
	}

}

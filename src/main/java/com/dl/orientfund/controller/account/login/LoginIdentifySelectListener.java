/*
 * Confirms the identity-document type picked in the login popup list: closes the popup, turns the
 * first visible position into an index into the AppConstants type and number arrays, shows the
 * type on the label and hint, and rechecks the login button.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.dl.orientfund.base.AppConstants;

class LoginIdentifySelectListener implements OnClickListener {
	private final PopupWindow popWindow;
	LoginIdentifySelectListener(final LoginActivity activity, final PopupWindow popWindow){
		this.activity = activity;
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(final View v) {
		if (popWindow != null)
			popWindow.dismiss();
		// The index is one past the first visible row, e.g. first visible 0 gives index 1, so it
		// must stay inside both arrays.
		activity.selectBankItem = activity.firstVisibleItem + 1;
		if (popWindow != null)
			popWindow.dismiss();
		activity.selectedIdentifyType = AppConstants.identifyType[activity.selectBankItem];
		activity.selectedIdentifyNo = AppConstants.identifyNo[activity.selectBankItem];
		activity.tv_identify.setText(activity.selectedIdentifyType);
		activity.et_identifyNum.setHint("请输入" + activity.selectedIdentifyType);
		// Runs after the type and hint change, with the identity-number and password fields as
		// input.
		activity.setLonginBtnEnable(activity.et_identifyNum, activity.et_password);
	}

	final LoginActivity activity;
}

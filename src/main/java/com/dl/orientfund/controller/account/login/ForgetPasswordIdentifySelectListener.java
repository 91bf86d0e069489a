/*
 * Confirms the identity-document type picked in a scrolling popup list: closes the popup, turns
 * the list's first visible position into an index into the AppConstants type and number arrays,
 * and shows the chosen type on the label and in the input hint.
 */
package com.dl.orientfund.controller.account.login;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.dl.orientfund.base.AppConstants;

class ForgetPasswordIdentifySelectListener implements OnClickListener {
	private final PopupWindow popWindow;

	ForgetPasswordIdentifySelectListener(final ForgetPasswordActivity activity,
			final PopupWindow popWindow) {
		this.activity = activity;
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(final View v) {
		if (popWindow != null)
			popWindow.dismiss();
		// The index is one past the first visible row, e.g. first visible 2 gives index 3, so it
		// must stay inside both arrays.
		activity.selectBankItem = activity.firstVisibleItem + 1;
		if (popWindow != null)
			popWindow.dismiss();
		activity.selectedIdentifyType = AppConstants.identifyType[activity.selectBankItem];
		activity.selectedIdentifyNo = AppConstants.identifyNo[activity.selectBankItem];
		activity.tv_identify
				.setText(activity.selectedIdentifyType);
		activity.et_identifyNum.setHint("请输入" + activity.selectedIdentifyType);
	}

	final ForgetPasswordActivity activity;
}

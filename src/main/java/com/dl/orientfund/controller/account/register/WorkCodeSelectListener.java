/*
 * Confirms the profession chosen in a popup list. It closes the popup and takes the row after the
 * activity's first visible item as the index. It then copies the work code and its number from
 * AppConstants into the activity and the profession label.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.dl.orientfund.base.AppConstants;

class WorkCodeSelectListener implements OnClickListener {

	final RegisterAddPersonalInfoActivity activity;
	private final PopupWindow popWindow;

	WorkCodeSelectListener(RegisterAddPersonalInfoActivity ma,final PopupWindow popWindow) {
		activity = ma;
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(View v) {

		if (popWindow != null) {
			popWindow.dismiss();
		}
		// The index is offset by one, so a recorded first visible row of 4 reads both arrays at
		// index 5.
		activity.selectBankItem = activity.firstVisibleItem + 1;
		if (popWindow != null) {
			popWindow.dismiss();
		}
		activity.selecteWorkCode = AppConstants.WorkCodes.workCodeArr[activity.selectBankItem];
		activity.selecteWorkCodeNo = AppConstants.WorkCodes.workCodeNoArr[activity.selectBankItem];
		activity.profession_tv.setText(activity.selecteWorkCode);
	}

}

/*
 * Closes the activity's date popup when it exists. If the selected date still holds the 99991231
 * marker, the activity's setDefaultSelectedDate restores a default.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.view.View.OnClickListener;

class BirthDatePopupCloseListener implements OnClickListener {

	final RegisterAddPersonalInfoActivity activity;

	BirthDatePopupCloseListener(RegisterAddPersonalInfoActivity ma) {
		activity = ma;
	}

	@Override
	public void onClick(View v) {
		if (activity.pop_date != null) {
			activity.pop_date.dismiss();
			if (activity.selectedDate.equals("99991231")) {
				activity.setDefaultSelectedDate();
			}
		}
	}
}

/*
 * Closes the activity's date popup when it exists. If the selected date still equals the 99991231
 * marker, setDefaultSelectedDate puts back a default date.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.view.View.OnClickListener;

class DatePopupCloseListener implements OnClickListener {

	final RegisterAddPersonalInfoActivity activity;

	DatePopupCloseListener(RegisterAddPersonalInfoActivity ma) {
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

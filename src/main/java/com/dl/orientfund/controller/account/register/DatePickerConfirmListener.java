/*
 * Reads the picker's date on confirm and stores it in the activity as a yyyyMMdd string. It shows
 * the date as yyyy-MM-dd and closes the date popup.
 */
package com.dl.orientfund.controller.account.register;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;

class DatePickerConfirmListener implements OnClickListener {

	final RegisterAddPersonalInfoActivity activity;
	private final DatePicker datePicker;

	DatePickerConfirmListener(RegisterAddPersonalInfoActivity ma,final DatePicker datePicker) {
		activity = ma;
		this.datePicker = datePicker;
	}

	@Override
	public void onClick(View v) {
		String selectedYear = datePicker.getYear() + "";
		// DatePicker months start at 0, so 1 is added. Single digits are zero-padded, so a month
		// index of 2 becomes "03".
		String selectedMonth = (datePicker.getMonth() + 1) + "";
		if (selectedMonth.length() == 1) {
			selectedMonth = "0" + selectedMonth;
		}
		String selectedDay = datePicker.getDayOfMonth() + "";
		if (selectedDay.length() == 1) {
			selectedDay = "0" + selectedDay;
		}
		// For example, 1990, 03 and 05 become 19900305 here and 1990-03-05 on screen.
		activity.selectedDate = selectedYear + selectedMonth + selectedDay;
		activity.fast_check_text_tv.setText(selectedYear + "-" + selectedMonth + "-" + selectedDay);
		if (activity.pop_date != null) {
			activity.pop_date.dismiss();
		}
	}

}

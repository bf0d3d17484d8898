/*
 * Sets both the start date and the end date to the chosen day, so after a new start date the end
 * date matches it, then refreshes the labels.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class TripLogStartDateSetListener implements DatePickerDialog.OnDateSetListener {
	private ExpenseTrackerTripLog tripLog;
	TripLogStartDateSetListener(ExpenseTrackerTripLog tripLog) {
		this.tripLog = tripLog;
	}
	@Override
	public final void onDateSet(DatePicker view, 
		int year, int month, int day) {
		// update the date labels with the
		// selected date
		ExpenseTrackerTripLog.startYear = year;
		// The picker's month is 0-based; adding 1 stores January as 1.
		ExpenseTrackerTripLog.startMonth = (month + 1);
		ExpenseTrackerTripLog.startDay = day;
		ExpenseTrackerTripLog.endYear = year;
		ExpenseTrackerTripLog.endMonth = (month + 1);
		ExpenseTrackerTripLog.endDay = day;
		this.tripLog.updateDateTimeViews();
	}
}

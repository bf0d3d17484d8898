/*
 * Sets both the start time and the end time to the chosen hour and minute, so the end time matches
 * the start, then refreshes the labels; the dates are not touched.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TripLogStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private ExpenseTrackerTripLog tripLog;
	TripLogStartTimeSetListener(ExpenseTrackerTripLog tripLog) {
		this.tripLog = tripLog;
	}
	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute) {
		ExpenseTrackerTripLog.startHour = hour;
		ExpenseTrackerTripLog.startMinute = minute;
		ExpenseTrackerTripLog.endHour = hour;
		ExpenseTrackerTripLog.endMinute = minute;
		this.tripLog.updateDateTimeViews();
	}
}

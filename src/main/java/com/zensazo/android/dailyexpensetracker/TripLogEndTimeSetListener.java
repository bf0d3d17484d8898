/*
 * Copies the hour (0 to 23) and minute from the end-time picker into the static end fields and
 * refreshes the trip log's date and time labels.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TripLogEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private ExpenseTrackerTripLog tripLog;
	TripLogEndTimeSetListener(ExpenseTrackerTripLog tripLog) {
		this.tripLog = tripLog;
	}
	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute) {
		ExpenseTrackerTripLog.endHour = hour;
		ExpenseTrackerTripLog.endMinute = minute;
		tripLog.updateDateTimeViews();
	}
}

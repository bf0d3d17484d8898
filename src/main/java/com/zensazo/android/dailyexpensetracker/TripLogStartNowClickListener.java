/*
 * Fills the start fields with the device's current local date and time and writes them straight
 * into the start labels, without going through updateDateTimeViews. Unlike the start date and time
 * pickers, it leaves the end fields unchanged.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class TripLogStartNowClickListener implements View.OnClickListener {
	/**
	 * The popup listener that bound this one; its tripLog gives access to the popup and the
	 * labels.
	 */
	private TripLogStartPopupClickListener filterListener;
	TripLogStartNowClickListener(TripLogStartPopupClickListener filterListener) {
		this.filterListener = filterListener;
	}
	@Override
	public final void onClick(View v) {
		/*
		 * Closes the popup and sets the start date and time
		 * to the current date and time.
		 */
		this.filterListener.tripLog.popupWindow.dismiss();
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		ExpenseTrackerTripLog.startYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so March is stored as 3.
		ExpenseTrackerTripLog.startMonth = (c.get(Calendar.MONTH) + 1);
		ExpenseTrackerTripLog.startDay = c.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY runs from 0 to 23, which gives a 24-hour time label.
		ExpenseTrackerTripLog.startHour = c.get(Calendar.HOUR_OF_DAY);
		ExpenseTrackerTripLog.startMinute = c.get(Calendar.MINUTE);
		this.filterListener.tripLog.startDateView.setText(
			new StringBuilder()
				.append(ExpenseTrackerTripLog.startYear).append("-")
				.append(FinanceUtils.twoDigits(ExpenseTrackerTripLog.startMonth))
				.append("-")
				.append(FinanceUtils.twoDigits(ExpenseTrackerTripLog.startDay)
			).toString()
		);
		this.filterListener.tripLog.startTimeView.setText(
			new StringBuilder()
				.append(FinanceUtils.twoDigits(ExpenseTrackerTripLog.startHour))
				.append(":")
				.append(FinanceUtils.twoDigits(ExpenseTrackerTripLog.startMinute)).toString());
	}
}

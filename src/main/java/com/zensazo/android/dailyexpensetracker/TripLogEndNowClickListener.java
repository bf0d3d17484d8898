/*
 * Sets the trip log's end to the current moment. It dismisses the popup, stores the current date
 * and time in ExpenseTrackerTripLog's static end fields, and shows them in the end date and time
 * views.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.util.Calendar;
import java.util.TimeZone;

final class TripLogEndNowClickListener implements View.OnClickListener
{
	private TripLogEndPopupClickListener dialogHolder;

	TripLogEndNowClickListener(TripLogEndPopupClickListener listener)
	{
		dialogHolder = listener;
	}

	@Override
	public final void onClick(View v)
	{
		dialogHolder.log.popupWindow.dismiss();

		// The current time is read in the device's default time zone.
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		ExpenseTrackerTripLog.endYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so adding 1 gives 1 to 12. HOUR_OF_DAY is on a 24-hour clock,
		// so 2:05 pm shows as 14:05.
		ExpenseTrackerTripLog.endMonth = calendar.get(Calendar.MONTH) + 1;
		ExpenseTrackerTripLog.endDay = calendar.get(Calendar.DAY_OF_MONTH);
		ExpenseTrackerTripLog.endHour = calendar.get(Calendar.HOUR_OF_DAY);
		ExpenseTrackerTripLog.endMinute = calendar.get(Calendar.MINUTE);

		dialogHolder.log.endDateView.setText("" + ExpenseTrackerTripLog.endYear + "-" +
				FinanceUtils.twoDigits(ExpenseTrackerTripLog.endMonth) + "-" +
				FinanceUtils.twoDigits(ExpenseTrackerTripLog.endDay));
		dialogHolder.log.endTimeView.setText("" + FinanceUtils.twoDigits(ExpenseTrackerTripLog.endHour) + ":" +
				FinanceUtils.twoDigits(ExpenseTrackerTripLog.endMinute));
	}
}

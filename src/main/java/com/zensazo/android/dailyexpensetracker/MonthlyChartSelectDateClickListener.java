/*
 * Opens the monthly chart's date picker on click by calling monthly.showDatePicker.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class MonthlyChartSelectDateClickListener implements View.OnClickListener
{
	private ExpenseTrackerChartMonthly	monthly;

	MonthlyChartSelectDateClickListener(ExpenseTrackerChartMonthly monthly)
	{
		this.monthly = monthly;
	}

	@Override
	public final void onClick(View view)
	{
		monthly.showDatePicker();
	}

}

package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Refresh button for the monthly chart; it only calls refresh().
 */
final class MonthlyChartRefreshClickListener implements View.OnClickListener
{
	private ExpenseTrackerChartMonthly	monthly;

	MonthlyChartRefreshClickListener(ExpenseTrackerChartMonthly monthly)
	{
		this.monthly = monthly;
	}

	@Override
	public final void onClick(View view)
	{
		monthly.showDatePicker();
	}

}

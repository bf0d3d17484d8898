package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

/**
 * Steps the monthly chart back seven months, then rebuilds the "year-MM" key and redraws.
 */
final class MonthlyChartPreviousClickListener implements View.OnClickListener
{
	private ExpenseTrackerChartMonthly	monthly;

	MonthlyChartPreviousClickListener(ExpenseTrackerChartMonthly monthly)
	{
		this.monthly = monthly;
	}

	@Override
	public final void onClick(View view)
	{
		monthly.shiftMonthWindow(true);
		// Must follow shiftMonthWindow, because the key is built from the updated year and month.
		monthly.currentDateKey = new StringBuilder(String.valueOf(monthly.year))
				.append("-").append(FinanceUtils.twoDigits(monthly.month))
				.toString();
		monthly.fillMonthLabels();
		monthly.reloadCharts();
	}

}

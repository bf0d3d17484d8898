package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

/**
 * Steps the monthly chart forward seven months, then rebuilds the "year-MM" key and redraws.
 */
final class MonthlyChartNextClickListener implements View.OnClickListener
{
	private ExpenseTrackerChartMonthly	monthly;

	MonthlyChartNextClickListener(ExpenseTrackerChartMonthly monthly)
	{
		this.monthly = monthly;
	}

	@Override
	public final void onClick(View view)
	{
		monthly.shiftMonthWindow(false);
		// Rebuilt only after shiftMonthWindow, since it reads the year and month that it updates.
		monthly.currentDateKey = new StringBuilder(String.valueOf(monthly.year))
				.append("-").append(FinanceUtils.twoDigits(monthly.month))
				.toString();
		monthly.fillMonthLabels();
		monthly.reloadCharts();
	}

}

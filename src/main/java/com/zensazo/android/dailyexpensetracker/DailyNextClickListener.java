/*
 * Advances the daily bills grid by one day, rolling over month and year ends, then rebuilds its
 * dashed year-month-day dateString and refreshes the grid.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class DailyNextClickListener implements View.OnClickListener
{
	private ExpenseTrackerGridBillsDaily dailyGrid;

	DailyNextClickListener(ExpenseTrackerGridBillsDaily daily)
	{
		dailyGrid = daily;
	}

	@Override
	public final void onClick(View view)
	{
		// Only the month's last day rolls over; for example, if getDaysInMonth reports 31 for
		// December 2023, day 31 becomes 2024-01-01.
		if (dailyGrid.day == FinanceUtils.getDaysInMonth(dailyGrid.month, dailyGrid.year))
		{
			if (dailyGrid.month == 12)
			{
				dailyGrid.year = dailyGrid.year + 1;
				dailyGrid.month = 1;
			}
			else
				dailyGrid.month = dailyGrid.month + 1;

			dailyGrid.day = 1;
		}
		else
			dailyGrid.day = dailyGrid.day + 1;

		// All three fields are final here, so dateString and the grid match.
		dailyGrid.dateString = dailyGrid.year + "-" + FinanceUtils.twoDigits(dailyGrid.month) + "-" + FinanceUtils.twoDigits(dailyGrid.day);
		dailyGrid.refreshList();
	}
}

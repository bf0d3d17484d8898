package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class DailyPreviousClickListener implements View.OnClickListener
{
	private ExpenseTrackerGridBillsDaily dailyGrid;

	DailyPreviousClickListener(ExpenseTrackerGridBillsDaily daily)
	{
		dailyGrid = daily;
	}

	@Override
	public final void onClick(View view)
	{
		// Steps the shown date back one day, wrapping across month and year ends.
		if (dailyGrid.day == 1)
		{
			// January 1st steps back to December 31st of the previous year
			if (dailyGrid.month == 1)
			{
				dailyGrid.year = dailyGrid.year - 1;
				dailyGrid.month = 12;
				dailyGrid.day = 31;
			}
			else
			{
				dailyGrid.month = dailyGrid.month - 1;
				// The month is decremented first so that the length of the new month is used. For
				// example, 1 March goes to the last day of February.
				dailyGrid.day = FinanceUtils.getDaysInMonth(dailyGrid.month, dailyGrid.year);
			}
		}
		else
			dailyGrid.day = dailyGrid.day - 1;

		// Year, month and day must all be final before dateString is built and the grid is
		// redrawn.
		dailyGrid.dateString = dailyGrid.year + "-" + FinanceUtils.twoDigits(dailyGrid.month) + "-" + FinanceUtils.twoDigits(dailyGrid.day);
		dailyGrid.refreshList();
	}
}

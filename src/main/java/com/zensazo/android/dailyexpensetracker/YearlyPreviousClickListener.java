package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class YearlyPreviousClickListener implements View.OnClickListener
{
	private ExpenseTrackerGridBillsYearly yearlyGrid;

	YearlyPreviousClickListener(ExpenseTrackerGridBillsYearly yearly)
	{
		yearlyGrid = yearly;
	}

	@Override
	public final void onClick(View view)
	{
		// Changes the year only. dateString stays the bare year string.
		yearlyGrid.year = yearlyGrid.year - 1;
		yearlyGrid.dateString = "" + yearlyGrid.year;
		yearlyGrid.refreshList();
	}
}

/*
 * Moves the yearly grid forward one year and sets dateString to that year alone, so 2023 becomes
 * "2024", then refreshes the grid.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class YearlyNextClickListener implements View.OnClickListener
{
	private ExpenseTrackerGridBillsYearly yearlyGrid;

	YearlyNextClickListener(ExpenseTrackerGridBillsYearly yearly)
	{
		yearlyGrid = yearly;
	}

	@Override
	public final void onClick(View view)
	{
		yearlyGrid.year = yearlyGrid.year + 1;
		yearlyGrid.dateString = "" + yearlyGrid.year;
		yearlyGrid.refreshList();
	}
}

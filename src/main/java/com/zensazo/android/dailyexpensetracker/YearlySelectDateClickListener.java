/*
 * Passes a click on to the yearly grid's showDatePicker and uses nothing from the clicked view.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class YearlySelectDateClickListener implements View.OnClickListener
{
	private ExpenseTrackerGridBillsYearly yearlyGrid;

	YearlySelectDateClickListener(ExpenseTrackerGridBillsYearly yearly)
	{
		yearlyGrid = yearly;
	}

	@Override
	public final void onClick(View view)
	{
		yearlyGrid.showDatePicker();
	}
}

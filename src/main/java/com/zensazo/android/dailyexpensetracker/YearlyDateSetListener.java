/*
 * Takes only the year from the picked date and sets it, along with a matching dateString, on the
 * yearly grid, then refreshes the grid. Month and day are ignored.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class YearlyDateSetListener implements DatePickerDialog.OnDateSetListener
{
	private ExpenseTrackerGridBillsYearly yearlyGrid;

	YearlyDateSetListener(ExpenseTrackerGridBillsYearly yearly)
	{
		yearlyGrid = yearly;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		yearlyGrid.year = year;
		// For a yearly grid, dateString is just the year, e.g. "2024".
		yearlyGrid.dateString = "" + yearlyGrid.year;
		yearlyGrid.refreshList();
	}
}

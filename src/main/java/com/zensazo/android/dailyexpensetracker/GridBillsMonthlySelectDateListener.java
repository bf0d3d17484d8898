/*
 * On click, asks the monthly bills grid to show its date picker. The clicked view is ignored, and
 * this listener does no refresh itself.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Refresh button for the monthly bills grid.
 */
final class GridBillsMonthlySelectDateListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsMonthly monthly;

    GridBillsMonthlySelectDateListener(ExpenseTrackerGridBillsMonthly monthlyGrid)
    {
        monthly = monthlyGrid;
    }

    @Override
    public final void onClick(View view)
    {
        monthly.showDatePicker();
    }
}

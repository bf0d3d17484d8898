package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Refresh button for the monthly bills grid.
 */
final class GridBillsMonthlyRefreshListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsMonthly monthly;

    GridBillsMonthlyRefreshListener(ExpenseTrackerGridBillsMonthly monthlyGrid)
    {
        monthly = monthlyGrid;
    }

    @Override
    public final void onClick(View view)
    {
        monthly.showDatePicker();
    }
}

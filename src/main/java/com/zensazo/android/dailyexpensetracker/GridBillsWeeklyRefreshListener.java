package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Refresh button for the weekly bills grid.
 */
final class GridBillsWeeklyRefreshListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyRefreshListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        weekly.showDatePicker();
    }
}

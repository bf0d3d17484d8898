/*
 * On click, asks the weekly bills grid to show its date picker. The clicked view is ignored, and
 * no refresh happens in this listener.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Refresh button for the weekly bills grid.
 */
final class GridBillsWeeklySelectDateListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklySelectDateListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        weekly.showDatePicker();
    }
}

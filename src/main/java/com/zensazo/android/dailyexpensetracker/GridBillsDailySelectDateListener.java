/*
 * On click, asks the daily bills grid to show its date picker. The clicked view is ignored, and no
 * list refresh happens here.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Refresh button for the daily bills grid.
 */
final class GridBillsDailySelectDateListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsDaily	daily;

    GridBillsDailySelectDateListener(ExpenseTrackerGridBillsDaily daily)
    {
        this.daily = daily;
    }

    @Override
    public final void onClick(View view)
    {
        daily.showDatePicker();
    }
}

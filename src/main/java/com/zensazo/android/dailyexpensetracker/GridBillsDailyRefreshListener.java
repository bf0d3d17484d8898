package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Refresh button for the daily bills grid.
 */
final class GridBillsDailyRefreshListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsDaily	daily;

    GridBillsDailyRefreshListener(ExpenseTrackerGridBillsDaily daily)
    {
        this.daily = daily;
    }

    @Override
    public final void onClick(View view)
    {
        daily.showDatePicker();
    }
}

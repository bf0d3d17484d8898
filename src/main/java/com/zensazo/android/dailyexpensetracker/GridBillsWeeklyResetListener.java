package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Clears selectedYear to 0, but only while the detail-account view is loaded.
 */
final class GridBillsWeeklyResetListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyResetListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        if(ExpenseTrackerViewDetailAccount.loaded)
            ExpenseTrackerViewDetailAccount.selectedYear = 0;
    }
}

package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Switches viewMode between 8 and 9; any other mode goes to 8.
 */
final class GridBillsWeeklyModeToggleListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyModeToggleListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        if(weekly.viewMode == 8)
            weekly.viewMode = 9;
        else
            weekly.viewMode = 8;
        weekly.displayBills();
    }
}

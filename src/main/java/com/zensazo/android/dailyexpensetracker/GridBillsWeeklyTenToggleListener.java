package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Switches viewMode between 10 and 11; any other mode goes to 10.
 */
final class GridBillsWeeklyTenToggleListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyTenToggleListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        if(weekly.sortOrder == 10)
            weekly.sortOrder = 11;
        else
            weekly.sortOrder = 10;
        weekly.refreshList();
    }
}

package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Switches viewMode between 4 and 5; any other mode goes to 4.
 */
final class GridBillsWeeklyAltToggleListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyAltToggleListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        if(weekly.sortOrder == 4)
            weekly.sortOrder = 5;
        else
            weekly.sortOrder = 4;
        weekly.refreshList();
    }
}

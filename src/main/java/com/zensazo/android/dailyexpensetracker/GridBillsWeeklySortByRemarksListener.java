/*
 * Changes the weekly grid's sortOrder for the remarks control, then reloads the grid so the change
 * shows at once.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Switches sortOrder between 10 and 11; any other order goes to 10.
 */
final class GridBillsWeeklySortByRemarksListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklySortByRemarksListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        // Starting from 4, a click gives 10 and the next gives 11.
        if(weekly.sortOrder == 10)
            weekly.sortOrder = 11;
        else
            weekly.sortOrder = 10;
        weekly.refreshList();
    }
}

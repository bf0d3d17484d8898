/*
 * Changes the weekly grid's sortOrder for the number control, then reloads the grid so the change
 * shows at once.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Switches sortOrder between 8 and 9; any other order goes to 8.
 */
final class GridBillsWeeklySortByNumberListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklySortByNumberListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        // Starting from 0, a click gives 8 and the next gives 9.
        if(weekly.sortOrder == 8)
            weekly.sortOrder = 9;
        else
            weekly.sortOrder = 8;
        weekly.refreshList();
    }
}

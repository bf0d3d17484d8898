/*
 * Changes the weekly grid's sortOrder for the value control, then reloads the grid so the change
 * shows at once.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Switches sortOrder between 4 and 5; any other order goes to 4.
 */
final class GridBillsWeeklySortByValueListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklySortByValueListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        // Starting from 10, a click gives 4 and the next gives 5.
        if(weekly.sortOrder == 4)
            weekly.sortOrder = 5;
        else
            weekly.sortOrder = 4;
        weekly.refreshList();
    }
}

/*
 * Changes the weekly grid's shared sortOrder when its date control is clicked, then reloads that
 * grid so the new order is applied.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Switches sortOrder between 0 and 1; any other order goes to 0.
 */
final class GridBillsWeeklySortByDateListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklySortByDateListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        // Starting from 5, a click gives 0 and a second click gives 1.
        if(weekly.sortOrder == 0)
            weekly.sortOrder = 1;
        else
            weekly.sortOrder = 0;
        weekly.refreshList();
    }
}
